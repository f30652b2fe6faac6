package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_INFO".
*/
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property Username = new Property(1, String.class, "username", false, "USERNAME");
        public final static Property Loginid = new Property(2, String.class, "loginid", false, "LOGINID");
        public final static Property RealName = new Property(3, String.class, "realName", false, "REAL_NAME");
        public final static Property NickName = new Property(4, String.class, "nickName", false, "NICK_NAME");
        public final static Property Alpha = new Property(5, String.class, "alpha", false, "ALPHA");
        public final static Property Pinyin = new Property(6, String.class, "pinyin", false, "PINYIN");
        public final static Property SortKey = new Property(7, String.class, "sortKey", false, "SORT_KEY");
        public final static Property AvatarUrl = new Property(8, String.class, "avatarUrl", false, "AVATAR_URL");
        public final static Property AvatarBlob = new Property(9, byte[].class, "avatarBlob", false, "AVATAR_BLOB");
        public final static Property Md5 = new Property(10, String.class, "md5", false, "MD5");
        public final static Property Email = new Property(11, String.class, "email", false, "EMAIL");
        public final static Property Telephone = new Property(12, String.class, "telephone", false, "TELEPHONE");
        public final static Property Cellphone = new Property(13, String.class, "cellphone", false, "CELLPHONE");
        public final static Property CallingNumber = new Property(14, String.class, "callingNumber", false, "CALLING_NUMBER");
        public final static Property VoipNumber = new Property(15, String.class, "voipNumber", false, "VOIP_NUMBER");
        public final static Property Position = new Property(16, String.class, "position", false, "POSITION");
        public final static Property Department = new Property(17, String.class, "department", false, "DEPARTMENT");
        public final static Property JuCode = new Property(18, String.class, "juCode", false, "JU_CODE");
        public final static Property OrgList = new Property(19, String.class, "orgList", false, "ORG_LIST");
        public final static Property MultiCompanyList = new Property(20, String.class, "multiCompanyList", false, "MULTI_COMPANY_LIST");
        public final static Property IsActive = new Property(21, String.class, "isActive", false, "IS_ACTIVE");
    }

    public UserInfoDao(DaoConfig config) {
        super(config);
    }
    
    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableId
                "\"USERNAME\" TEXT," + // 1: username
                "\"LOGINID\" TEXT," + // 2: loginid
                "\"REAL_NAME\" TEXT," + // 3: realName
                "\"NICK_NAME\" TEXT," + // 4: nickName
                "\"ALPHA\" TEXT," + // 5: alpha
                "\"PINYIN\" TEXT," + // 6: pinyin
                "\"SORT_KEY\" TEXT," + // 7: sortKey
                "\"AVATAR_URL\" TEXT," + // 8: avatarUrl
                "\"AVATAR_BLOB\" BLOB," + // 9: avatarBlob
                "\"MD5\" TEXT," + // 10: md5
                "\"EMAIL\" TEXT," + // 11: email
                "\"TELEPHONE\" TEXT," + // 12: telephone
                "\"CELLPHONE\" TEXT," + // 13: cellphone
                "\"CALLING_NUMBER\" TEXT," + // 14: callingNumber
                "\"VOIP_NUMBER\" TEXT," + // 15: voipNumber
                "\"POSITION\" TEXT," + // 16: position
                "\"DEPARTMENT\" TEXT," + // 17: department
                "\"JU_CODE\" TEXT," + // 18: juCode
                "\"ORG_LIST\" TEXT," + // 19: orgList
                "\"MULTI_COMPANY_LIST\" TEXT," + // 20: multiCompanyList
                "\"IS_ACTIVE\" TEXT);"); // 21: isActive
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
 
        String loginid = entity.getLoginid();
        if (loginid != null) {
            stmt.bindString(3, loginid);
        }
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(4, realName);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }
 
        String alpha = entity.getAlpha();
        if (alpha != null) {
            stmt.bindString(6, alpha);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(7, pinyin);
        }
 
        String sortKey = entity.getSortKey();
        if (sortKey != null) {
            stmt.bindString(8, sortKey);
        }
 
        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(9, avatarUrl);
        }
 
        byte[] avatarBlob = entity.getAvatarBlob();
        if (avatarBlob != null) {
            stmt.bindBlob(10, avatarBlob);
        }
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(11, md5);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(12, email);
        }
 
        String telephone = entity.getTelephone();
        if (telephone != null) {
            stmt.bindString(13, telephone);
        }
 
        String cellphone = entity.getCellphone();
        if (cellphone != null) {
            stmt.bindString(14, cellphone);
        }
 
        String callingNumber = entity.getCallingNumber();
        if (callingNumber != null) {
            stmt.bindString(15, callingNumber);
        }
 
        String voipNumber = entity.getVoipNumber();
        if (voipNumber != null) {
            stmt.bindString(16, voipNumber);
        }
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(17, position);
        }
 
        String department = entity.getDepartment();
        if (department != null) {
            stmt.bindString(18, department);
        }
 
        String juCode = entity.getJuCode();
        if (juCode != null) {
            stmt.bindString(19, juCode);
        }
 
        String orgList = entity.getOrgList();
        if (orgList != null) {
            stmt.bindString(20, orgList);
        }
 
        String multiCompanyList = entity.getMultiCompanyList();
        if (multiCompanyList != null) {
            stmt.bindString(21, multiCompanyList);
        }
 
        String isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindString(22, isActive);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
 
        String loginid = entity.getLoginid();
        if (loginid != null) {
            stmt.bindString(3, loginid);
        }
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(4, realName);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }
 
        String alpha = entity.getAlpha();
        if (alpha != null) {
            stmt.bindString(6, alpha);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(7, pinyin);
        }
 
        String sortKey = entity.getSortKey();
        if (sortKey != null) {
            stmt.bindString(8, sortKey);
        }
 
        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(9, avatarUrl);
        }
 
        byte[] avatarBlob = entity.getAvatarBlob();
        if (avatarBlob != null) {
            stmt.bindBlob(10, avatarBlob);
        }
 
        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(11, md5);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(12, email);
        }
 
        String telephone = entity.getTelephone();
        if (telephone != null) {
            stmt.bindString(13, telephone);
        }
 
        String cellphone = entity.getCellphone();
        if (cellphone != null) {
            stmt.bindString(14, cellphone);
        }
 
        String callingNumber = entity.getCallingNumber();
        if (callingNumber != null) {
            stmt.bindString(15, callingNumber);
        }
 
        String voipNumber = entity.getVoipNumber();
        if (voipNumber != null) {
            stmt.bindString(16, voipNumber);
        }
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(17, position);
        }
 
        String department = entity.getDepartment();
        if (department != null) {
            stmt.bindString(18, department);
        }
 
        String juCode = entity.getJuCode();
        if (juCode != null) {
            stmt.bindString(19, juCode);
        }
 
        String orgList = entity.getOrgList();
        if (orgList != null) {
            stmt.bindString(20, orgList);
        }
 
        String multiCompanyList = entity.getMultiCompanyList();
        if (multiCompanyList != null) {
            stmt.bindString(21, multiCompanyList);
        }
 
        String isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindString(22, isActive);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        UserInfo entity = new UserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // username
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // loginid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // realName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nickName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // alpha
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // pinyin
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sortKey
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // avatarUrl
            cursor.isNull(offset + 9) ? null : cursor.getBlob(offset + 9), // avatarBlob
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // md5
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // email
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // telephone
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // cellphone
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // callingNumber
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // voipNumber
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // position
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // department
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // juCode
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // orgList
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // multiCompanyList
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // isActive
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLoginid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRealName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAlpha(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPinyin(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSortKey(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAvatarUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAvatarBlob(cursor.isNull(offset + 9) ? null : cursor.getBlob(offset + 9));
        entity.setMd5(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setEmail(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTelephone(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCellphone(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCallingNumber(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setVoipNumber(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPosition(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDepartment(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setJuCode(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setOrgList(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setMultiCompanyList(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setIsActive(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserInfo entity) {
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
