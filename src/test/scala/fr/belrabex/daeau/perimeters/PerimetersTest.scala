/*
 * Checks each record's row parser and JSON format against the in-memory H2 database. Each table
 * gets a fully filled row and a row with only its required columns, and parse failures are checked
 * for null key columns and for selects that lack columns. JSON is checked for a lossless round
 * trip, for the error path when a field has the wrong type, and for absent or null optional
 * fields. JUnit makes a new instance per test, so each test opens its own unnamed in-memory
 * database and sees only its own rows.
 */
package fr.belrabex.daeau.perimeters

import anorm._
import anorm.JodaParameterMetaData._
import java.sql.Connection
import org.joda.time.DateTime
import org.junit.Assert.{assertEquals, assertTrue}
import org.junit.Test
import play.api.libs.json._
import scala.util.Success

class PerimetersTest {
  private implicit val connection: Connection = Database.open()
  /**
   * Whole records are compared for equality, so this timestamp, milliseconds included, must come
   * back unchanged from both the database and the JSON.
   */
  private val date = new DateTime(2024, 3, 15, 10, 30, 45, 120)
  private val owner = CompanyOwner(Some(1), Some(42), Some("SCI Les Saules"), Some("bail rural"), Some("3 rue du Moulin"),
    Some("Bâtiment B"), Some("21000"), Some("21231"), Some("Dijon"), Some(2), Some("12345678900012"), Some("jdupont"),
    Some(date))
  private val group = OwnerGroup(7, "0B0123", "21231", Some(1), Some(2))
  private val parcel = Parcel(100, Some("AB-12"), Some("Les Prés"), Some("21231"), Some("0012"), Some("AB"),
    Some(1520.5), Some(42), Some(1), Some("jdupont"), Some(date), Some(854321.25), Some(6690123.75), Some(2154))
  private val perimeterParcel = PerimeterParcel(5, 9, Some(100), Some("0012"), Some("AB"), Some(1520.5f), Some(true),
    Some(false), Some(date), Some("jdupont"), Some("a"), Some("T2"), Some(7), Some("21231"), Some("Les Prés"), Some(3),
    Some("0B0123"))

  /**
   * With no order by, the assertions below expect rows back in insertion order; a Failure is
   * returned instead of an exception when any row fails to parse.
   */
  private def all[T](table: String, parser: RowParser[T]) = SQL("select * from " + table).asTry(parser.*)

  @Test def readsCompanyOwnerRows(): Unit = {
    val o = owner
    // The insert names no columns, so the interpolated values must follow the table's column order
    // in schema.sql.
    SQL"""insert into proprietaire values (${o.id}, ${o.contributorCode}, ${o.name}, ${o.comment}, ${o.address},
      ${o.additionalAddress}, ${o.postalCode}, ${o.cityCode}, ${o.usualCityName}, ${o.propertyType}, ${o.siret},
      ${o.updateLogin}, ${o.updateDate})""".execute()
    SQL"insert into proprietaire default values".execute()
    // Every column of a default-values row is expected to come back null and so read as None.
    val empty = CompanyOwner(None, None, None, None, None, None, None, None, None, None, None, None, None)
    assertEquals(Success(List(owner, empty)), all("proprietaire", CompanyOwner.parser))
  }

  @Test def readsOwnerGroupRows(): Unit = {
    val g = group
    SQL"""insert into groupeproprietaire values (${g.groupId}, ${g.communalAccount}, ${g.cityCode}, ${g.ownerId},
      ${g.ownerType})""".execute()
    // Only the non-optional fields are given here; the two nullable columns stay null and must
    // parse as None.
    SQL"insert into groupeproprietaire (idgroupe, comptecommunal, codecommune) values (${8}, ${"0B0124"}, ${"21232"})"
      .execute()
    assertEquals(Success(List(group, OwnerGroup(8, "0B0124", "21232", None, None))),
      all("groupeproprietaire", OwnerGroup.parser))
  }

  @Test def readsParcelRows(): Unit = {
    val p = parcel
    SQL"""insert into parcelle values (${p.id}, ${p.codification}, ${p.address}, ${p.cityCode}, ${p.parcel},
      ${p.section}, ${p.area}, ${p.ownerCode}, ${p.status}, ${p.updateLogin}, ${p.updateDate}, ${p.x}, ${p.y},
      ${p.projection})""".execute()
    SQL"insert into parcelle (identifiant) values (${101})".execute()
    val empty = Parcel(101, None, None, None, None, None, None, None, None, None, None, None, None, None)
    assertEquals(Success(List(parcel, empty)), all("parcelle", Parcel.parser))
  }

  @Test def readsPerimeterParcelRows(): Unit = {
    val p = perimeterParcel
    SQL"""insert into perimetreparcelle values (${p.folderId}, ${p.perimeterId}, ${p.parcelId}, ${p.parcel},
      ${p.section}, ${p.area}, ${p.ownerIndemnity}, ${p.operatorIndemnity}, ${p.updateDate}, ${p.updateLogin},
      ${p.subdivision}, ${p.classOfDirt}, ${p.groupId}, ${p.cityCode}, ${p.address}, ${p.hypothecary},
      ${p.communalAccount})""".execute()
    SQL"insert into perimetreparcelle (iddossier, idperimetre) values (${6}, ${10})".execute()
    val empty = PerimeterParcel(6, 10, None, None, None, None, None, None, None, None, None, None, None, None, None, None)
    assertEquals(Success(List(perimeterParcel, empty)), all("perimetreparcelle", PerimeterParcel.parser))
  }

  /**
   * Each of the first three tables gets a row whose required identifier is null. A default-values
   * owner row alone parses, so that parser is made to fail by selecting just two of its columns.
   */
  @Test def aNullInARequiredColumnOrAMissingColumnFailsTheParse(): Unit = {
    SQL"insert into parcelle (codification) values (${"AB-12"})".execute()
    SQL"insert into perimetreparcelle (iddossier) values (${5})".execute()
    SQL"insert into groupeproprietaire (comptecommunal) values (${"0B0123"})".execute()
    // This row parses on its own, as readsCompanyOwnerRows shows; the failure for this parser
    // comes from the narrowed select below.
    SQL"insert into proprietaire default values".execute()
    assertTrue(all("parcelle", Parcel.parser).isFailure)
    assertTrue(all("perimetreparcelle", PerimeterParcel.parser).isFailure)
    assertTrue(all("groupeproprietaire", OwnerGroup.parser).isFailure)
    assertTrue(SQL"select idproprietaire, codeintervenant from proprietaire".asTry(CompanyOwner.parser.*).isFailure)
  }

  private def roundTrip[T <: Product : Format](record: T): Unit = {
    val json = Json.toJson(record)
    // Every field here is Some, so every case-class field name must appear as a JSON key, with no
    // extra or renamed keys.
    assertEquals(record.productElementNames.toSet, json.as[JsObject].keys)
    assertEquals(record, json.as[T])
  }

  @Test def companyOwnerJsonReadsBack(): Unit = roundTrip(owner)
  @Test def ownerGroupJsonReadsBack(): Unit = roundTrip(group)
  @Test def parcelJsonReadsBack(): Unit = roundTrip(parcel)
  @Test def perimeterParcelJsonReadsBack(): Unit = roundTrip(perimeterParcel)

  @Test def aValueOfTheWrongTypeGivesAJsErrorAtItsPath(): Unit = {
    // One field is overwritten with a badly typed value, and the paths of the resulting JsError
    // are returned; Nil means the value was accepted.
    def errorPaths[T : Format](record: T, field: String, value: JsValue) =
      (Json.toJson(record).as[JsObject] + (field -> value)).validate[T].fold(_.map(_._1), _ => Nil)
    // A date that is not ISO-8601 fails at updateDate alone.
    assertEquals(List(__ \ "updateDate"), errorPaths(owner, "updateDate", JsString("15/03/2024")))
    assertEquals(List(__ \ "groupId"), errorPaths(group, "groupId", JsString("seven")))
    assertEquals(List(__ \ "area"), errorPaths(parcel, "area", JsString("large")))
  }

  @Test def anAbsentOrNullOptionalValueReadsAsNone(): Unit = {
    // One optional key is removed and another is set to null, covering both ways an optional value
    // can be empty.
    val json = Json.toJson(perimeterParcel).as[JsObject] - "communalAccount" + ("updateDate" -> JsNull)
    assertEquals(perimeterParcel.copy(communalAccount = None, updateDate = None), json.as[PerimeterParcel])
  }
}
