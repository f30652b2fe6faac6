/*
 * Carries one DIAL_ENTITY row in memory: two flags, the names and paths of a binary file and an
 * image file, a wear type string and an integer field. DialEntityDao builds it through the
 * all-argument constructor when reading and uses the getters when writing. The class itself does
 * no checks and no file access.
 */
package com.dorsaren.commonsdk.gen;

/**
 * 表盘
 */
public class DialEntity {

    /**
     * Null until the first insert, after which the DAO writes the assigned row id here.
     */
    private Long id;
    /**
     * Stored as INTEGER 0 or 1; any non-zero stored value reads back as true.
     */
    private boolean isDefault;
    private boolean isSend;
    private String binFileName;
    private String binFilePath;
    /**
     * No link between the name and path fields is enforced; each is stored on its own and may be
     * null.
     */
    private String imageFileName;
    private String imageFilePath;
    private String wearType;
    /**
     * A plain int with no range check, stored in a NOT NULL column.
     */
    private int isUpload;

    /**
     * Parameter order follows column order 0 to 8, as used by DialEntityDao.readEntity.
     */
    public DialEntity(Long id, boolean isDefault, boolean isSend, String binFileName, String binFilePath, String imageFileName, String imageFilePath, String wearType, int isUpload) {
        this.id = id;
        this.isDefault = isDefault;
        this.isSend = isSend;
        this.binFileName = binFileName;
        this.binFilePath = binFilePath;
        this.imageFileName = imageFileName;
        this.imageFilePath = imageFilePath;
        this.wearType = wearType;
        this.isUpload = isUpload;
    }

    public DialEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The boolean getters use the get prefix, not is, and DialEntityDao calls them under these
     * names.
     */
    public boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public boolean getIsSend() {
        return isSend;
    }

    public void setIsSend(boolean isSend) {
        this.isSend = isSend;
    }

    public String getBinFileName() {
        return binFileName;
    }

    public void setBinFileName(String binFileName) {
        this.binFileName = binFileName;
    }

    public String getBinFilePath() {
        return binFilePath;
    }

    public void setBinFilePath(String binFilePath) {
        this.binFilePath = binFilePath;
    }

    public String getImageFileName() {
        return imageFileName;
    }

    public void setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;
    }

    public String getImageFilePath() {
        return imageFilePath;
    }

    public void setImageFilePath(String imageFilePath) {
        this.imageFilePath = imageFilePath;
    }

    public String getWearType() {
        return wearType;
    }

    public void setWearType(String wearType) {
        this.wearType = wearType;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }
}
