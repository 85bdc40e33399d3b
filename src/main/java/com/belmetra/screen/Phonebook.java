/*
 * Holds one market-watch row as strings: a symbol and six values, each paired with its status, all
 * fixed at construction since no setters exist.
 */
package com.belmetra.screen;

/**
 * One market-watch row: the symbol (col0) and six feed values, each with its status (0 up, 1 down, 2 unchanged).
 */
public class Phonebook {

	/**
	 * col0 is the symbol, colN is value N and colNst its status. MarketWatch fills them from HTTP
	 * cells d[N][0] and d[N][1], or from feed cells 2N-1 and 2N.
	 */
	private String col0, col1, col1st, col2, col2st, col3, col3st, col4, col4st, col5, col5st, col6, col6st;

	public Phonebook(String col0, String col1, String col1st, String col2, String col2st, String col3, String col3st, String col4, String col4st, String col5, String col5st, String col6, String col6st) {
		this.col0 = col0;
		this.col1 = col1;
		this.col1st = col1st;
		this.col2 = col2;
		this.col2st = col2st;
		this.col3 = col3;
		this.col3st = col3st;
		this.col4 = col4;
		this.col4st = col4st;
		this.col5 = col5;
		this.col5st = col5st;
		this.col6 = col6;
		this.col6st = col6st;
	}

	public String getcol0() {
		return col0;
	}

	public String getcol1() {
		return col1;
	}

	public String getcol1st() {
		return col1st;
	}

	public String getcol2() {
		return col2;
	}

	public String getcol2st() {
		return col2st;
	}

	public String getcol3() {
		return col3;
	}

	public String getcol3st() {
		return col3st;
	}

	public String getcol4() {
		return col4;
	}

	public String getcol4st() {
		return col4st;
	}

	public String getcol5() {
		return col5;
	}

	public String getcol5st() {
		return col5st;
	}

	public String getcol6() {
		return col6;
	}

	public String getcol6st() {
		return col6st;
	}
}
