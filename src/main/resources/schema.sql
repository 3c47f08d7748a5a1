-- The tables that the records' row parsers read, one a record. No constraint: a NULL reaches the
-- parser, which refuses it where its record requires the column.
create table proprietaire (idproprietaire int, codeintervenant int, nom varchar, commentaire varchar,
  adresse varchar, complementadresse varchar, codepostal varchar, codecommune varchar, nomcommuneusuel varchar,
  typepropriete int, siret varchar, loginmaj varchar, datemaj timestamp);

create table groupeproprietaire (idgroupe int, comptecommunal varchar, codecommune varchar, idproprietaire int,
  typeproprietaire int);

create table parcelle (identifiant int, codification varchar, adresse varchar, codecommune varchar,
  parcelle varchar, section varchar, surface double precision, codeproprietaire int, codestatut int,
  loginmaj varchar, datemaj timestamp, x double precision, y double precision, projection int);

create table perimetreparcelle (iddossier int, idperimetre int, idparcelle int, parcelle varchar, section varchar,
  surface real, indemniteproprietaire boolean, indemniteexploitant boolean, datemaj timestamp, loginmaj varchar,
  subdivision varchar, classeterre varchar, idgroupe int, codecommune varchar, adresse varchar, idhypotheque int,
  comptecommunal varchar);
