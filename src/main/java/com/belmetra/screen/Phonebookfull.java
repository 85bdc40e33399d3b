/*
 * Holds one row of a symbol followed by up to sixteen values, each with a status, all as plain
 * strings. Unlike Phonebook, every field also has a setter, so a row can be changed in place.
 */
package com.belmetra.screen;

/**
 * One full-market-watch row: the symbol (col0) and up to sixteen feed values, each with its status (0 up, 1 down, 2 unchanged).
 */
public class Phonebookfull {

	/**
	 * colN is value N and colNst its status. MarketDepthMainmenu creates rows with every value
	 * empty and every status 2, so there only col0 carries data.
	 */
	private String col0, col1, col1st, col2, col2st, col3, col3st, col4, col4st, col5, col5st, col6, col6st, col7, col7st, col8, col8st, col9, col9st, col10, col10st, col11, col11st, col12, col12st, col13, col13st, col14, col14st, col15, col15st, col16, col16st;

	/**
	 * Arguments follow the field order: the symbol first, then sixteen value/status pairs,
	 * thirty-three in all.
	 */
	public Phonebookfull(String col0, String col1, String col1st, String col2, String col2st, String col3, String col3st, String col4, String col4st, String col5, String col5st, String col6, String col6st, String col7, String col7st, String col8, String col8st, String col9, String col9st, String col10, String col10st, String col11, String col11st, String col12, String col12st, String col13, String col13st, String col14, String col14st, String col15, String col15st, String col16, String col16st) {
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
		this.col7 = col7;
		this.col7st = col7st;
		this.col8 = col8;
		this.col8st = col8st;
		this.col9 = col9;
		this.col9st = col9st;
		this.col10 = col10;
		this.col10st = col10st;
		this.col11 = col11;
		this.col11st = col11st;
		this.col12 = col12;
		this.col12st = col12st;
		this.col13 = col13;
		this.col13st = col13st;
		this.col14 = col14;
		this.col14st = col14st;
		this.col15 = col15;
		this.col15st = col15st;
		this.col16 = col16;
		this.col16st = col16st;
	}

	/**
	 * The symbol; MarketDepthMainmenu sends it to MarketDepth as the sentsymbol extra when its row
	 * is tapped.
	 */
	public String getCol0() {
		return col0;
	}
	/**
	 * Nothing checks the new symbol, so null or a duplicate is stored as given.
	 */
	public void setCol0(String col0) {
		this.col0 = col0;
	}

	/**
	 * Each getter and setter below reads or replaces one field and nothing else, with no check on
	 * the value.
	 */
	public String getCol1() {
		return col1;
	}
	public void setCol1(String col1) {
		this.col1 = col1;
	}

	/**
	 * Statuses are kept as strings; the shown code gives every new row status 2.
	 */
	public String getCol1st() {
		return col1st;
	}
	public void setCol1st(String col1st) {
		this.col1st = col1st;
	}

	public String getCol2() {
		return col2;
	}
	public void setCol2(String col2) {
		this.col2 = col2;
	}

	public String getCol2st() {
		return col2st;
	}
	public void setCol2st(String col2st) {
		this.col2st = col2st;
	}

	public String getCol3() {
		return col3;
	}
	public void setCol3(String col3) {
		this.col3 = col3;
	}

	public String getCol3st() {
		return col3st;
	}
	public void setCol3st(String col3st) {
		this.col3st = col3st;
	}

	public String getCol4() {
		return col4;
	}
	public void setCol4(String col4) {
		this.col4 = col4;
	}

	public String getCol4st() {
		return col4st;
	}
	public void setCol4st(String col4st) {
		this.col4st = col4st;
	}

	public String getCol5() {
		return col5;
	}
	public void setCol5(String col5) {
		this.col5 = col5;
	}

	public String getCol5st() {
		return col5st;
	}
	public void setCol5st(String col5st) {
		this.col5st = col5st;
	}

	public String getCol6() {
		return col6;
	}
	public void setCol6(String col6) {
		this.col6 = col6;
	}

	public String getCol6st() {
		return col6st;
	}
	public void setCol6st(String col6st) {
		this.col6st = col6st;
	}

	/**
	 * Values 7 to 16 have no counterpart in Phonebook, which stops at value 6.
	 */
	public String getCol7() {
		return col7;
	}
	public void setCol7(String col7) {
		this.col7 = col7;
	}

	public String getCol7st() {
		return col7st;
	}
	public void setCol7st(String col7st) {
		this.col7st = col7st;
	}

	public String getCol8() {
		return col8;
	}
	public void setCol8(String col8) {
		this.col8 = col8;
	}

	public String getCol8st() {
		return col8st;
	}
	public void setCol8st(String col8st) {
		this.col8st = col8st;
	}

	public String getCol9() {
		return col9;
	}
	public void setCol9(String col9) {
		this.col9 = col9;
	}

	public String getCol9st() {
		return col9st;
	}
	public void setCol9st(String col9st) {
		this.col9st = col9st;
	}

	public String getCol10() {
		return col10;
	}
	public void setCol10(String col10) {
		this.col10 = col10;
	}

	public String getCol10st() {
		return col10st;
	}
	public void setCol10st(String col10st) {
		this.col10st = col10st;
	}

	public String getCol11() {
		return col11;
	}
	public void setCol11(String col11) {
		this.col11 = col11;
	}

	public String getCol11st() {
		return col11st;
	}
	public void setCol11st(String col11st) {
		this.col11st = col11st;
	}

	public String getCol12() {
		return col12;
	}
	public void setCol12(String col12) {
		this.col12 = col12;
	}

	public String getCol12st() {
		return col12st;
	}
	public void setCol12st(String col12st) {
		this.col12st = col12st;
	}

	public String getCol13() {
		return col13;
	}
	public void setCol13(String col13) {
		this.col13 = col13;
	}

	public String getCol13st() {
		return col13st;
	}
	public void setCol13st(String col13st) {
		this.col13st = col13st;
	}

	public String getCol14() {
		return col14;
	}
	public void setCol14(String col14) {
		this.col14 = col14;
	}

	public String getCol14st() {
		return col14st;
	}
	public void setCol14st(String col14st) {
		this.col14st = col14st;
	}

	public String getCol15() {
		return col15;
	}
	public void setCol15(String col15) {
		this.col15 = col15;
	}

	public String getCol15st() {
		return col15st;
	}
	public void setCol15st(String col15st) {
		this.col15st = col15st;
	}

	/**
	 * Value 16 and its status close the set; MarketDepthMainmenu fills them with empty and 2 like
	 * the rest.
	 */
	public String getCol16() {
		return col16;
	}
	public void setCol16(String col16) {
		this.col16 = col16;
	}

	/**
	 * Returns null only if null was passed to the constructor or set here; the constructor stores
	 * whatever it is given.
	 */
	public String getCol16st() {
		return col16st;
	}
	public void setCol16st(String col16st) {
		this.col16st = col16st;
	}
}
