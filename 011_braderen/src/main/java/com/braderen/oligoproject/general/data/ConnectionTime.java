package com.braderen.oligoproject.general.data;

import java.io.Serializable;

/**
 * The connection settings that ConnectionManager keeps in the CONN_PARAM file of the working
 * folder.
 */
public class ConnectionTime implements Serializable
{
    /**
     * Fixed, so a settings file already written still reads back while the fields stay unchanged.
     */
    private static final long serialVersionUID = 1L;
}
