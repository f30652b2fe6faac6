/*
 * Holds a person's id, real name and head picture address.
 */
package com.ellatro.in.bean;

/** A person; two are the same person when their ids are equal. */
public class ContactBean {
    private String id;
    private String realname;
    private String headimage;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getRealname() { return realname; }
    public void setRealname(String realname) { this.realname = realname; }
    public String getHeadimage() { return headimage; }
    public void setHeadimage(String headimage) { this.headimage = headimage; }

    @Override
    public boolean equals(Object o) {
        // String.valueOf turns a null id into "null", so two beans with null ids are equal, and
        // both equal one whose id is the text "null".
        return o instanceof ContactBean && String.valueOf(id).equals(String.valueOf(((ContactBean) o).id));
    }

    @Override
    public int hashCode() {
        // Hashes the same string that equals compares, so equal beans always share a hash.
        return String.valueOf(id).hashCode();
    }
}
