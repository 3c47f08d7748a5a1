insert into proprietaire values (1, 42, 'SCI Les Saules', 'bail rural', '3 rue du Moulin', 'Bâtiment B', '21000',
  '21231', 'Dijon', 2, '12345678900012', 'jdupont', timestamp '2024-03-15 10:30:00');
insert into proprietaire values (null, null, null, null, null, null, null, null, null, null, null, null, null);

insert into groupeproprietaire values (7, '0B0123', '21231', 1, 2);
insert into groupeproprietaire values (8, '0B0124', '21231', null, null);

insert into parcelle values (100, 'AB-12', 'Lieu-dit Les Prés', '21231', '0012', 'AB', 1520.5, 42, 1, 'jdupont',
  timestamp '2024-03-15 10:30:00', 854321.25, 6690123.75, 2154);
insert into parcelle values (101, null, null, null, null, null, null, null, null, null, null, null, null, null);

insert into perimetreparcelle values (5, 9, 100, '0012', 'AB', 1520.5, true, false, timestamp '2024-03-15 10:30:00',
  'jdupont', 'a', 'T2', 7, '21231', 'Lieu-dit Les Prés', 3, '0B0123');
insert into perimetreparcelle values (6, 10, null, null, null, null, null, null, null, null, null, null, null, null,
  null, null, null);
