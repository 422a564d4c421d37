/*
 * Holds a league's display name, flag image name, code and URL code, set only through its
 * constructors and read through getters.
 */
package com.ixvelin.WorldLeagues.Clases;

public class Item_Liga {

	private String nombre;
	private String flag;
	private String codigo;
	private String cod_url;

	// ================================
	// constructor
	public Item_Liga() {

	}

	// ================================
	public Item_Liga(String pnombre, String pflag) {
		this.nombre = pnombre;
		// Code and URL code stay null here, so getCod and getcod_url return null for items built
		// this way.
		this.flag = pflag;
	}

	// ===============================
	public Item_Liga(String pnombre, String pflag, String pCod, String pCod_url) {
		this.nombre = pnombre;
		this.flag = pflag;
		this.codigo = pCod;
		this.cod_url = pCod_url;
	}

	// ================================
	// Metodos
	@Override
	public String toString() {
		// Null when built by the empty constructor.
		return nombre;
	}

	// ================================
	// Get
	public String getNombre() {
		return nombre;
	}

	public String getFlag() {
		return flag;
	}

	public String getCod() {
		return codigo;
	}

	public String getcod_url() {
		return cod_url;
	}

}
