/*
 * JSON formats for Joda DateTime values, shared by the records that carry an update date. A date
 * goes out as an ISO-8601 string and is read back through play-json-joda.
 */
package fr.belrabex.utils

import org.joda.time.DateTime
import play.api.libs.json.{Format, JodaReads, JodaWrites, Reads, Writes}

object DateTimeFormatUtil {
  implicit val datetimeFormat: Format[DateTime] =
    Format(JodaReads.DefaultJodaDateTimeReads, JodaWrites.JodaDateTimeWrites)

  /**
   * A missing or null date reads as None.
   */
  implicit val datetimeFormatOpt: Format[Option[DateTime]] =
    Format(Reads.optionWithNull(datetimeFormat), Writes.OptionWrites(datetimeFormat))
}
