package com.miveren.qixin.module.model;

/** The groups changed: screens that list them reload. */
public class ServiceStatusChangeMessage {
}
