-- What a first login needs, loaded after schema.sql (db/setup.sh): the administrator admin/admin
-- with its work place, firm 1, the current year, the id counters and the standard messages named
-- in rs/evvinor/resource/messages.
SET client_encoding = 'UTF8';

INSERT INTO RadnoMesto (IDRADNOMESTO, NAZIV) VALUES (1, 'Administrator');

-- privilegije 'a' = administrator, status 1 = active; the top user has no nadredjeni
INSERT INTO PzUser (PZUSERNAME, PASSWORD, PRIVILEGIJE, STATUS, nadredjeni, idRadnoMesto)
	VALUES ('admin', 'admin', 'a', 1, NULL, 1);
INSERT INTO PzUserInfo (PZUSERNAME, IME, PREZIME) VALUES ('admin', 'Administrator', '');

INSERT INTO Firma (OZNFIRMA, NAZIV, ADRESA, EMAIL, FAX, GRAD, MATBROJ, MESTOREG, PDVOBVEZNIK, PIB,
		POSTBROJ, REGBROJ, SIFDELATNOSTI, TELEFONI)
	VALUES (1, 'Moja firma', '', '', '', '', '', '', 0, '', '', '', '', '');

INSERT INTO Parameter (NAME, VALUE) VALUES ('TEKUCA_GODINA', extract(year FROM current_date)::int::text);

-- the parameters the "Ostali parametri" dialog reads without a default (values as its buttons store them)
INSERT INTO Parameter (NAME, VALUE) VALUES
	('DVOJNO_KNJIGOVODSTVO', 'false'),
	('EVRO', 'false'),
	('MINUS', 'false'),
	('RBR_U_KEPU', 'true'),
	('RAZDUZENJE', 'sa_pdv_rabat'),
	('INT_NAL_FORM_ALOC', 'false'),
	('STAMPA_SVE_RACUNE', 'true'),
	('RABATNA_SKALA', 'false'),
	('OBLIK_FAKTURE', 'klasicna'),
	('BR_DECIMALA_ZAOKRUZIVANJA', '2');

-- EclipseLink's table sequence for GenerationType.AUTO hands out blocks of 50 above SEQ_COUNT,
-- so the rows inserted here by hand (id 1) stay below it
INSERT INTO SEQUENCE (SEQ_NAME, SEQ_COUNT) VALUES ('SEQ_GEN', 50);

-- counters of the table generators and of PzIdGen; VERSION is the optimistic lock of Id_gen
INSERT INTO ID_GEN (ID_NAME, ID_VAL, VERSION) VALUES
	('DOKUMENT_ID', 0, 0),
	('DOKUMENT_LOG', 0, 0),
	('KOMERC_POLITIKA_ID', 0, 0),
	('KOND_GRUPA_ID', 0, 0),
	('LISTA_ID', 0, 0),
	('NALOG_MAGACINU_ID', 0, 0),
	('NALOG_PRIJEM_ID', 0, 0),
	('PORUKA_ID', 6, 0),
	('RABAT_ID', 0, 0);

-- standard messages for documents; ids as in rs/evvinor/resource/messages (PORUKA_ID continues at 7)
INSERT INTO StandardnaPoruka (OZNPORUKA, NAZIV, SADRZAJ, TIPDOKUMENTA) VALUES
	(1, 'Faktura', 'Molimo da iznos fakture uplatite do datuma valute, sa pozivom na broj fakture.', 'FAKTURA'),
	(2, 'Faktura za usluge', 'Molimo da iznos fakture za izvršene usluge uplatite do datuma valute, sa pozivom na broj fakture.', 'FAKTURA_USLUGA'),
	(3, 'Faktura iz servisa', 'Molimo da iznos fakture servisa uplatite do datuma valute, sa pozivom na broj fakture.', 'FAKTURA_IZ_SERVISA'),
	(4, 'Otpremnica', 'Robu primio i potpisom potvrdio da je isporuka ispravna i potpuna.', 'OTPREMNICA'),
	(5, 'Profaktura', 'Profaktura nije račun. Važi osam dana od dana izdavanja.', 'PROFAKTURA'),
	(6, 'Avansni račun', 'Avansni račun je izdat na osnovu primljene uplate avansa.', 'AVANSNI_RACUN');
