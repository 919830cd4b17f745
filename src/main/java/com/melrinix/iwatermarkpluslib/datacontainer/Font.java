/*
 * Holds a font's regular, bold, italic and bold-italic face names, flags for whether bold and
 * italic faces exist, a shadow flag and a FontIs style. Each value has a plain setter and getter,
 * and nothing here checks that the flags agree with the names.
 */
package com.melrinix.iwatermarkpluslib.datacontainer;

public class Font {

	private String fsName;
	private String fsBName;
	private String fsIName;
	private String fsBIName;
	private boolean fbHasB;
	private boolean fbHasI;
	private boolean fbHasShadow;
	/**
	 * The style stays fiNone until setFontIs changes it.
	 */
	private FontIs fIs = FontIs.fiNone;

	public void setName(String AfsName) {
		fsName = AfsName;
	}
	public void setBName(String ABName) {
		fsBName = ABName;
	}
	public void setIName(String AIName) {
		fsIName = AIName;
	}
	public void setBIName(String ABIName) {
		fsBIName = ABIName;
	}
	public void setHasB(boolean AHasB) {
		fbHasB = AHasB;
	}
	public void setHasI(boolean AHasI) {
		fbHasI = AHasI;
	}
	public void setFontIs(FontIs AFontIs) {
		fIs = AFontIs;
	}
	public boolean isFbHasShadow() {
		return fbHasShadow;
	}
	public void setFbHasShadow(boolean fbHasShadow) {
		this.fbHasShadow = fbHasShadow;
	}
	
	public String getName() {
		return fsName;
	}
	public String getBName() {
		return fsBName;
	}
	public String getIName() {
		return fsIName;
	}
	public String getBIName() {
		return fsBIName;
	}
	public boolean getHasB() {
		return fbHasB;
	}
	public boolean getHasI() {
		return fbHasI;
	}
	public FontIs getFontIs() {
		return fIs;
	}
	
	public enum FontIs {
		fiBold,
		fiItalic,
		fiBoldItalic,
		fiNone
	}

}
