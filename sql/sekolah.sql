-- Tables of the school database that the gateway reads.
CREATE TABLE siswa (
	nomor_induk_siswa varchar(20) PRIMARY KEY,
	id_users varchar(20),
	no_hp_orang_tua varchar(20)
);

CREATE TABLE pengajar (
	id_users varchar(20) PRIMARY KEY,
	nama_pengajar varchar(100)
);

CREATE TABLE absen (
	id_users varchar(20),
	tanggal_absensi date,
	status_absen varchar(1),
	PRIMARY KEY (id_users, tanggal_absensi)
);

CREATE TABLE hari_libur (
	tanggal_hari_libur date PRIMARY KEY
);

CREATE TABLE smsgw_config (
	kode_smgw_config varchar(10) PRIMARY KEY,
	pesan_absen text,
	pesan_telat text,
	no_kepsek varchar(20),
	no_kepsek2 varchar(20)
);

CREATE TABLE pesan (
	id_pesan serial PRIMARY KEY,
	isi_pesan text,
	tgl_pengiriman timestamp,
	status_pengiriman varchar(1)
);

CREATE TABLE kategori_pesan (
	id_pesan integer,
	id_kategori varchar(20),
	PRIMARY KEY (id_pesan, id_kategori)
);

CREATE TABLE kategori_siswa (
	id_kategori varchar(20),
	nomor_induk_siswa varchar(20),
	PRIMARY KEY (id_kategori, nomor_induk_siswa)
);
