package com.miveren.qixin.plugin.security.mdm;

/** Tells the user that the device was bound or unbound. */
public interface IBindDevice {
    void bind(String message);
}
