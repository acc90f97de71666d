/*
 * Creates database module objects lazily and caches one of each module class, each in its own
 * static field and behind its own static getter. Every getter is static synchronized, so all of
 * them share the lock of the DBModuleFactory class object, and the null check and the construction
 * run as one step. Callers such as PAppDataBase.createDatabase reach a module only through these
 * getters. No method sets a field back to null, so a module once built stays for as long as the
 * class is loaded.
 */
package com.braderen.oligoproject.general.database;

import com.braderen.oligoproject.alphaprobe.database.AlphaProbeModule;
import com.braderen.oligoproject.beacon.database.BeaconModule;
import com.braderen.oligoproject.beacon.database.BeaconParameterModule;
import com.braderen.oligoproject.blast.database.BlastModule;
import com.braderen.oligoproject.blast.database.BlastParameterModule;
import com.braderen.oligoproject.cpgisland.database.CpGIslandModule;
import com.braderen.oligoproject.fret.database.FRETParameterModule;
import com.braderen.oligoproject.fret.database.FRETProbeModule;
import com.braderen.oligoproject.invitroprimer.database.InvitroPrimerModule;
import com.braderen.oligoproject.methyltaqman.database.MethylTaqManModule;
import com.braderen.oligoproject.methyltaqman.database.MethylTaqManParameterModule;
import com.braderen.oligoproject.multiplex.database.TaqManMultiplexModule;
import com.braderen.oligoproject.primer.database.AlphaPrimerModule;
import com.braderen.oligoproject.primer.database.BeaconPrimerModule;
import com.braderen.oligoproject.primer.database.ExpPrimerModule;
import com.braderen.oligoproject.primer.database.FRETPrimerModule;
import com.braderen.oligoproject.primer.database.MethylTaqManPrimerModule;
import com.braderen.oligoproject.primer.database.PrimerParameterModule;
import com.braderen.oligoproject.primer.database.SYBRGreenPrimerModule;
import com.braderen.oligoproject.primer.database.ScorpionPrimerModule;
import com.braderen.oligoproject.primer.database.TaqManPrimerModule;
import com.braderen.oligoproject.probe.database.ExpProbeModule;
import com.braderen.oligoproject.scorpion.database.ScorpionModule;
import com.braderen.oligoproject.scorpion.database.ScorpionParameterModule;
import com.braderen.oligoproject.sequence.database.SeqFeatureModule;
import com.braderen.oligoproject.snp.database.SnpModule;
import com.braderen.oligoproject.taggedprimer.database.TaggedPrimerModule;
import com.braderen.oligoproject.taqman.database.TaqManModule;
import com.braderen.oligoproject.taqman.database.TaqManParameterModule;
import com.braderen.oligoproject.tempstruct.database.TemplateStructModule;

/**
 * Hands out the database modules: one instance of each module for the whole program, made on
 * first use, so that the column-name map set on a module at start is the one every caller uses.
 */
public class DBModuleFactory
{
    /**
     * Each field is null until its own getter first runs, and from then on it holds that object;
     * only that getter writes the field.
     */
    private static AlphaPrimerModule itsAlphaPrimerModule;
    private static AlphaProbeModule itsAlphaProbeModule;
    private static BeaconModule itsBeaconModule;
    private static BeaconParameterModule itsBeaconParameterModule;
    private static BeaconPrimerModule itsBeaconPrimerModule;
    private static BlastModule itsBlastModule;
    private static BlastParameterModule itsBlastParameterModule;
    private static CpGIslandModule itsCpGIslandModule;
    private static ExpPrimerModule itsExpPrimerModule;
    private static ExpProbeModule itsExpProbeModule;
    private static FRETParameterModule itsFRETParameterModule;
    private static FRETPrimerModule itsFRETPrimerModule;
    private static FRETProbeModule itsFRETProbeModule;
    private static InvitroPrimerModule itsInvitroPrimerModule;
    private static MethylTaqManModule itsMethylTaqManModule;
    private static MethylTaqManParameterModule itsMethylTaqManParameterModule;
    private static MethylTaqManPrimerModule itsMethylTaqManPrimerModule;
    private static PrimerParameterModule itsPrimerParameterModule;
    private static ProjectModule itsProjectModule;
    private static RConditionModule itsRConditionModule;
    private static SYBRGreenPrimerModule itsSYBRGreenPrimerModule;
    private static ScorpionModule itsScorpionModule;
    private static ScorpionParameterModule itsScorpionParameterModule;
    private static ScorpionPrimerModule itsScorpionPrimerModule;
    private static SearchParamsModule itsSearchParamsModule;
    private static SeqFeatureModule itsSeqFeatureModule;
    private static SnpModule itsSnpModule;
    private static TaggedPrimerModule itsTaggedPrimerModule;
    private static TaqManModule itsTaqManModule;
    private static TaqManMultiplexModule itsTaqManMultiplexModule;
    private static TaqManParameterModule itsTaqManParameterModule;
    private static TaqManPrimerModule itsTaqManPrimerModule;
    private static TemplateStructModule itsTemplateStructModule;

    /**
     * Every getter follows the same pattern: under the class lock, the first call finds null,
     * constructs the module and stores it, and each later call returns the stored object. So even
     * if the first two calls come from different threads at the same moment, both get one
     * instance.
     */
    public static synchronized AlphaPrimerModule getAlphaPrimerModule()
    {
        // Without the synchronized modifier, two threads could both see null here and each build a
        // module, and any setting made on the first object would be missing from the second.
        if(itsAlphaPrimerModule == null)
        {
            itsAlphaPrimerModule = new AlphaPrimerModule();
        }
        return itsAlphaPrimerModule;
    }

    /**
     * This is a separate field from itsAlphaPrimerModule, so the alpha probe module and the alpha
     * primer module are different objects.
     */
    public static synchronized AlphaProbeModule getAlphaProbeModuleInstance()
    {
        if(itsAlphaProbeModule == null)
        {
            itsAlphaProbeModule = new AlphaProbeModule();
        }
        return itsAlphaProbeModule;
    }

    public static synchronized BeaconModule getBeaconModuleInstance()
    {
        if(itsBeaconModule == null)
        {
            itsBeaconModule = new BeaconModule();
        }
        return itsBeaconModule;
    }

    public static synchronized BeaconParameterModule getBeaconParameterModule()
    {
        if(itsBeaconParameterModule == null)
        {
            itsBeaconParameterModule = new BeaconParameterModule();
        }
        return itsBeaconParameterModule;
    }

    public static synchronized BeaconPrimerModule getBeaconPrimerModule()
    {
        if(itsBeaconPrimerModule == null)
        {
            itsBeaconPrimerModule = new BeaconPrimerModule();
        }
        return itsBeaconPrimerModule;
    }

    /**
     * A getter whose name ends in Instance behaves exactly like one whose name does not; the
     * suffix makes no difference to what is returned or when it is built.
     */
    public static synchronized BlastModule getBlastModuleInstance()
    {
        if(itsBlastModule == null)
        {
            itsBlastModule = new BlastModule();
        }
        return itsBlastModule;
    }

    /**
     * The BLAST result module and the BLAST parameter module are cached in separate fields, so
     * each getter builds and returns its own object.
     */
    public static synchronized BlastParameterModule getBlastParameterModule()
    {
        if(itsBlastParameterModule == null)
        {
            itsBlastParameterModule = new BlastParameterModule();
        }
        return itsBlastParameterModule;
    }

    public static synchronized CpGIslandModule getCpGIslandModuleInstance()
    {
        if(itsCpGIslandModule == null)
        {
            itsCpGIslandModule = new CpGIslandModule();
        }
        return itsCpGIslandModule;
    }

    /**
     * The primer modules of the different assay types (alpha, beacon, exp, FRET, methyl TaqMan,
     * SYBR Green, scorpion, TaqMan) each have their own field and getter, so none of them shares
     * an instance with another.
     */
    public static synchronized ExpPrimerModule getExpPrimerModule()
    {
        if(itsExpPrimerModule == null)
        {
            itsExpPrimerModule = new ExpPrimerModule();
        }
        return itsExpPrimerModule;
    }

    public static synchronized ExpProbeModule getExpProbeModuleInstance()
    {
        if(itsExpProbeModule == null)
        {
            itsExpProbeModule = new ExpProbeModule();
        }
        return itsExpProbeModule;
    }

    public static synchronized FRETParameterModule getFRETParameterModule()
    {
        if(itsFRETParameterModule == null)
        {
            itsFRETParameterModule = new FRETParameterModule();
        }
        return itsFRETParameterModule;
    }

    public static synchronized FRETPrimerModule getFRETPrimerModule()
    {
        if(itsFRETPrimerModule == null)
        {
            itsFRETPrimerModule = new FRETPrimerModule();
        }
        return itsFRETPrimerModule;
    }

    public static synchronized FRETProbeModule getFRETProbeModuleInstance()
    {
        if(itsFRETProbeModule == null)
        {
            itsFRETProbeModule = new FRETProbeModule();
        }
        return itsFRETProbeModule;
    }

    public static synchronized InvitroPrimerModule getInvitroPrimerModuleInstance()
    {
        if(itsInvitroPrimerModule == null)
        {
            itsInvitroPrimerModule = new InvitroPrimerModule();
        }
        return itsInvitroPrimerModule;
    }

    public static synchronized MethylTaqManModule getMethylTaqManModuleInstance()
    {
        if(itsMethylTaqManModule == null)
        {
            itsMethylTaqManModule = new MethylTaqManModule();
        }
        return itsMethylTaqManModule;
    }

    /**
     * The methyl TaqMan oligo, parameter and primer modules are built independently, each on the
     * first call of its own getter, in whatever order callers ask for them.
     */
    public static synchronized MethylTaqManParameterModule getMethylTaqManParameterModule()
    {
        if(itsMethylTaqManParameterModule == null)
        {
            itsMethylTaqManParameterModule = new MethylTaqManParameterModule();
        }
        return itsMethylTaqManParameterModule;
    }

    public static synchronized MethylTaqManPrimerModule getMethylTaqManPrimerModule()
    {
        if(itsMethylTaqManPrimerModule == null)
        {
            itsMethylTaqManPrimerModule = new MethylTaqManPrimerModule();
        }
        return itsMethylTaqManPrimerModule;
    }

    public static synchronized PrimerParameterModule getPrimerParameterModule()
    {
        if(itsPrimerParameterModule == null)
        {
            itsPrimerParameterModule = new PrimerParameterModule();
        }
        return itsPrimerParameterModule;
    }

    /**
     * PAppDataBase.createDatabase fetches this instance right after creating the tables, to write
     * the version, the platform and any project identifier. The ProjectModule constructor sets the
     * PROJECTINFO query section, so the returned object is ready to run its queries once the
     * database and the query manager are set.
     */
    public static synchronized ProjectModule getProjectModule()
    {
        if(itsProjectModule == null)
        {
            itsProjectModule = new ProjectModule();
        }
        return itsProjectModule;
    }

    /**
     * This getter constructs exactly an RConditionModule, never its SearchParamsModule subclass.
     * The SearchParamsModule has its own field and getter, so the two getters return different
     * objects, and the subclass object carries the SEARCHPARAMS section name.
     */
    public static synchronized RConditionModule getRCondModuleInstance()
    {
        if(itsRConditionModule == null)
        {
            itsRConditionModule = new RConditionModule();
        }
        return itsRConditionModule;
    }

    public static synchronized SYBRGreenPrimerModule getSYBRGreenPrimerModule()
    {
        if(itsSYBRGreenPrimerModule == null)
        {
            itsSYBRGreenPrimerModule = new SYBRGreenPrimerModule();
        }
        return itsSYBRGreenPrimerModule;
    }

    /**
     * This returns the single ScorpionModule held in itsScorpionModule. The scorpion primer and
     * scorpion parameter modules are separate objects from their own getters.
     */
    public static synchronized ScorpionModule getScorpBeaconModuleInstance()
    {
        if(itsScorpionModule == null)
        {
            itsScorpionModule = new ScorpionModule();
        }
        return itsScorpionModule;
    }

    public static synchronized ScorpionParameterModule getScorpionParameterModule()
    {
        if(itsScorpionParameterModule == null)
        {
            itsScorpionParameterModule = new ScorpionParameterModule();
        }
        return itsScorpionParameterModule;
    }

    public static synchronized ScorpionPrimerModule getScorpionPrimerModuleInstance()
    {
        if(itsScorpionPrimerModule == null)
        {
            itsScorpionPrimerModule = new ScorpionPrimerModule();
        }
        return itsScorpionPrimerModule;
    }

    /**
     * The SearchParamsModule is cached apart from the RConditionModule above, even though it is a
     * subclass of it. A caller that asks for either one always gets back the same object it got
     * before.
     */
    public static synchronized SearchParamsModule getSearchParamsModule()
    {
        if(itsSearchParamsModule == null)
        {
            itsSearchParamsModule = new SearchParamsModule();
        }
        return itsSearchParamsModule;
    }

    public static synchronized SeqFeatureModule getSeqFeatureModule()
    {
        if(itsSeqFeatureModule == null)
        {
            itsSeqFeatureModule = new SeqFeatureModule();
        }
        return itsSeqFeatureModule;
    }

    /**
     * The SNP module follows the same lazy pattern: nothing is constructed until the first call.
     */
    public static synchronized SnpModule getSnpModuleInstance()
    {
        if(itsSnpModule == null)
        {
            itsSnpModule = new SnpModule();
        }
        return itsSnpModule;
    }

    public static synchronized TaggedPrimerModule getTaggedPrimerModuleInstance()
    {
        if(itsTaggedPrimerModule == null)
        {
            itsTaggedPrimerModule = new TaggedPrimerModule();
        }
        return itsTaggedPrimerModule;
    }

    /**
     * TaqMan data is spread over four separate cached objects here: the TaqMan module, the
     * multiplex module, the parameter module and the primer module.
     */
    public static synchronized TaqManModule getTaqManModuleInstance()
    {
        if(itsTaqManModule == null)
        {
            itsTaqManModule = new TaqManModule();
        }
        return itsTaqManModule;
    }

    public static synchronized TaqManMultiplexModule getTaqManMultiplexModuleInstance()
    {
        if(itsTaqManMultiplexModule == null)
        {
            itsTaqManMultiplexModule = new TaqManMultiplexModule();
        }
        return itsTaqManMultiplexModule;
    }

    public static synchronized TaqManParameterModule getTaqManParameterModule()
    {
        if(itsTaqManParameterModule == null)
        {
            itsTaqManParameterModule = new TaqManParameterModule();
        }
        return itsTaqManParameterModule;
    }

    public static synchronized TaqManPrimerModule getTaqManPrimerModule()
    {
        if(itsTaqManPrimerModule == null)
        {
            itsTaqManPrimerModule = new TaqManPrimerModule();
        }
        return itsTaqManPrimerModule;
    }

    /**
     * Because every getter locks the same class object, a module constructor that runs long holds
     * up callers of every other getter until it returns. A constructor that calls another getter
     * on the same thread does not deadlock, because Java monitors are reentrant. Once the field is
     * set, a call only costs taking the lock.
     */
    public static synchronized TemplateStructModule getTemplateStructModule()
    {
        if(itsTemplateStructModule == null)
        {
            itsTemplateStructModule = new TemplateStructModule();
        }
        return itsTemplateStructModule;
    }
}
