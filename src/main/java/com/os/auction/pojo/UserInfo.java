/*
 * Plain bean for the logged-in user, with getters and setters and no logic. uid is a primitive and
 * reads 0 until set, while the strings read null.
 */
package com.os.auction.pojo;

/**
 * The logged-in user, as returned by "login", "regist" and "resetpwd" and kept as JSON in the
 * preferences. A non-empty paypwd only marks that a pay password is set.
 */
public class UserInfo {

    private long uid;

    /**
     * Stored exactly as given; this class never checks or refreshes it.
     */
    private String token;

    private String mobile;

    private String nikcy;

    private String paypwd;

    private String realname;

    private String idcardno;

    /**
     * Set independently of realname and idcardno; nothing here keeps the flag consistent with
     * them.
     */
    private boolean identified;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNikcy() {
        return nikcy;
    }

    public void setNikcy(String nikcy) {
        this.nikcy = nikcy;
    }

    public String getPaypwd() {
        return paypwd;
    }

    public void setPaypwd(String paypwd) {
        this.paypwd = paypwd;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getIdcardno() {
        return idcardno;
    }

    public void setIdcardno(String idcardno) {
        this.idcardno = idcardno;
    }

    public boolean isIdentified() {
        return identified;
    }

    public void setIdentified(boolean identified) {
        this.identified = identified;
    }
}
