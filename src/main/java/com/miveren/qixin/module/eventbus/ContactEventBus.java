package com.miveren.qixin.module.eventbus;

/** The friends or their requests changed. */
public class ContactEventBus {
}
