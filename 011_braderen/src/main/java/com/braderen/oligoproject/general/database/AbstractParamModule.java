package com.braderen.oligoproject.general.database;

/**
 * Base of the modules that keep one stored object per sequence and type, such as the reaction
 * conditions or the search parameters of a sequence.
 */
public abstract class AbstractParamModule extends AbstractDataModule
{
    /**
     * The module keeps one object per sequence and type; what a second add for the same pair does
     * is up to the module.
     */
    public abstract void add(int theSeqNo, int theType, Object theParam);

    public abstract Object getParam(int theSeqNo, int theType);

    public abstract void delete(int theSeqNo, int theType);
}
