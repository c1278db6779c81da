/*
 * Manages an SQLite database of four score tables through Android's SQLiteOpenHelper, creating
 * them on first open and rebuilding them when the version rises.
 */
package com.lorlario.game4memory;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PuntuacionesSQLite extends SQLiteOpenHelper {

	/**
	 * Only this table keeps time in one column; the other three split it into min and seg.
	 */
	String sqlCreate = "CREATE TABLE puntuaciones (nivel INTEGER, tiempo INTEGER, intentos INTEGER, puntos INTEGER, totpuntuacion INTEGER, fecha DATE)";
	String sqlCreate1 = "CREATE TABLE puntuaciones1 (nivel INTEGER, min INTEGER, seg INTEGER, intentos INTEGER, puntos INTEGER, totpuntuacion INTEGER, fecha DATE)";
	String sqlCreate2 = "CREATE TABLE puntuaciones2 (nivel INTEGER, min INTEGER, seg INTEGER, intentos INTEGER, puntos INTEGER, totpuntuacion INTEGER, fecha DATE)";
	String sqlCreate3 = "CREATE TABLE puntuaciones4 (nivel INTEGER, min INTEGER, seg INTEGER, intentos INTEGER, puntos INTEGER, totpuntuacion INTEGER, fecha DATE)";

	/**
	 * Passing a higher version than the stored one makes SQLiteOpenHelper run onUpgrade.
	 */
	public PuntuacionesSQLite(Context contexto, String nombre,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(contexto, nombre, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLiteOpenHelper calls this only when the database has no schema yet.
		db.execSQL(sqlCreate);
		db.execSQL(sqlCreate1);
		db.execSQL(sqlCreate2);
		db.execSQL(sqlCreate3);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// oldVersion and newVersion are ignored: all four tables are dropped and recreated,
		// discarding every stored score.
		db.execSQL("DROP TABLE IF EXISTS puntuaciones");
		db.execSQL(sqlCreate);
		db.execSQL("DROP TABLE IF EXISTS puntuaciones1");
		db.execSQL(sqlCreate1);
		db.execSQL("DROP TABLE IF EXISTS puntuaciones2");
		db.execSQL(sqlCreate2);
		db.execSQL("DROP TABLE IF EXISTS puntuaciones4");
		db.execSQL(sqlCreate3);
	}

}
