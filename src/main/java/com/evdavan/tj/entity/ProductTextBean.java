/*
 * Holds one text value for each of five codes (CAD, LME, NID, XAG and XPT), each read and written
 * only through its own getter and setter, with nothing computed.
 */
package com.evdavan.tj.entity;

public class ProductTextBean {
    /**
     * None of the five has a default, so any code that was never set reads as null.
     */
    private String CAD;
    private String LME;
    private String NID;
    private String XAG;
    private String XPT;

    public String getXAG() {
        return XAG;
    }

    public void setXAG(String XAG) {
        this.XAG = XAG;
    }

    public String getXPT() {
        return XPT;
    }

    public void setXPT(String XPT) {
        this.XPT = XPT;
    }

    public String getLME() {
        return LME;
    }

    public void setLME(String LME) {
        this.LME = LME;
    }

    public String getNID() {
        return NID;
    }

    public void setNID(String NID) {
        this.NID = NID;
    }

    public String getCAD() {
        return CAD;
    }

    public void setCAD(String CAD) {
        this.CAD = CAD;
    }
}
