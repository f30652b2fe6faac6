/*
 * Holds a document's id, group id, file name, file path and code. The adapters show only the name.
 */
package com.ellatro.in.bean;

public class FileBean {
    private String id;
    private String groupid;
    private String filename;
    private String filepath;
    private String code;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getGroupid() { return groupid; }
    public void setGroupid(String groupid) { this.groupid = groupid; }
    public String getFilename() { return filename; }
    public void setFilename(String filename) { this.filename = filename; }
    public String getFilepath() { return filepath; }
    public void setFilepath(String filepath) { this.filepath = filepath; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
}
