package com.miveren.qixin.service.network.httpapi.interfaces;

/** The per-company home and workbench layout (ruixin.companyid.config.*). */
public interface IHomePageCustomApi {

    /** Fetches the company's whole layout and keeps it in the database. */
    void companyIdAllConfigInfoFromNetWork(String companyId);
}
