/*
 * Builds a batch of queries (GenBank accession downloads, SNP lookups, BLAST searches or
 * secondary-structure folds) from its constructor arguments and runs them on worker threads when
 * run() is called. run() prepares a desktop BLAST database if needed, hands every query to a
 * ThreadCreator, waits for the thread group to drain, then sorts the finished queries by their
 * message key. Sorting removes settled queries from the batch, collects BLAST results, records
 * offline state and writes errors to PApplication.itsMessageDoc. stopNSeqLoading can end a run
 * from another thread, and a lock makes sure the sorting happens just once. Separate synchronous
 * methods parse local GenBank or RepeatMasker files and add each sequence straight into
 * PApplication.itsSeqModule.
 */
package com.braderen.oligoproject.general.control;

import com.braderen.common.blast.data.AbstractBlastUtility;
import com.braderen.common.blast.data.BlastParameter;
import com.braderen.common.blast.data.BlastResult;
import com.braderen.common.blast.data.BlastSearchInfo;
import com.braderen.common.blast.utility.FormatDbRunner;
import com.braderen.common.general.data.IAppParameters;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.data.SelectedSeqInfo;
import com.braderen.common.sequence.control.GenBankParser;
import com.braderen.common.sequence.control.RepeatMaskerParser;
import com.braderen.common.sequence.data.NSequence;
import com.braderen.common.tempstruct.data.TemplateStructParameter;
import com.braderen.oligoproject.QueryBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.blast.control.BlastQuery;
import com.braderen.oligoproject.general.utility.PDefaultTableModel;
import com.braderen.oligoproject.sequence.control.AbstractVerifier;
import com.braderen.oligoproject.sequence.control.GBAccessQuery;
import com.braderen.oligoproject.sequence.control.VerifierFactory;
import com.braderen.oligoproject.snp.control.SnpAccessQuery;
import com.braderen.oligoproject.tempstruct.control.QuikfoldQuery;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * One instance drives one batch. Which kind of batch it is depends on the constructor used, and
 * itsManagerFor records that kind for callers.
 */
public class LoadManager implements Runnable {
    /**
     * Values for itsManagerFor. Each constructor sets one of them, and getManagerFor returns it.
     */
    public static final int SEQ_LOAD = 0;
    public static final int BLAST_SEARCH = 1;
    public static final int LOCAL_SEQ_LOAD = 2;
    public static final int SNP_LOAD = 3;
    public static final int TEMP_STRUCT_SEARCH = 4;
    /**
     * updateQuery replaces this list with a new one, so a list obtained from getBlastResultList
     * before sorting is not the one that gets filled.
     */
    private ArrayList itsBlastResultList = new ArrayList();
    private int itsManagerFor;
    /**
     * Becomes true only as the last step of updateQuery, so a poller can tell that the results and
     * messages are complete.
     */
    private boolean itsStopTimer = false;
    private BatchQuery itsBatchQuery;
    private ThreadCreator itsSeqThreadCreator;
    private ThreadGroup itsThreadGroup;
    /**
     * True until run finishes or stopNSeqLoading is called. Both loops in run stop as soon as it
     * turns false.
     */
    private boolean isContinueQry;
    /**
     * The class never increments this itself; it changes only through the public updateCount.
     */
    private int itsLoadCount;
    private boolean isBlastQuery = false;
    /**
     * Set when a file name or an error is written to the message document. updateQuery resets it
     * to false before it scans the batch.
     */
    private boolean isPopUpMessage = false;
    private String itsIOMessage = "";
    /**
     * Set by updateQuery when any query reports USER_OFFLINE or IO_EXCEPTION. itsIOMessage then
     * holds the message of the last such query found.
     */
    private boolean isOffLine = false;
    private PDefaultTableModel itsSeqTblModel;
    /**
     * Maps each selected sequence's number object to its row in the sequence table. Read through
     * getSeqTableIndex.
     */
    private Map itsTblIndexMap;
    private AbstractVerifier itsVerifier;
    /**
     * These three fields are filled only for a desktop BLAST (search type 6), so that run can
     * build the queries after the database is formatted.
     */
    private BlastParameter itsBlastParameter;
    private AbstractBlastUtility itsBlastUtility;
    private List itsBlastSelSeqInfoList;
    /**
     * Lock and flag used by updateQueryOnce, so that run and stopNSeqLoading never both sort the
     * batch.
     */
    private final Object itsUpdateLock = new Object();
    private boolean isQueryUpdated = false;
    /**
     * Used for local file loading. It builds no queries; the verifier given here is what the
     * LoadLocalSequences observers check each parsed sequence against.
     */
    public LoadManager(AbstractVerifier argVerifier) {
        this.itsBatchQuery = new BatchQuery();
        this.itsSeqThreadCreator = new ThreadCreator();
        this.itsThreadGroup = new ThreadGroup("Thread Group");
        this.isContinueQry = true;
        this.itsLoadCount = 0;
        this.itsVerifier = argVerifier;
        PApplication.itsMessageDoc.clear();
        this.itsManagerFor = LOCAL_SEQ_LOAD;
    }

    public LoadManager(List argSelSeqInfoList, BlastParameter argBlastParam, PDefaultTableModel argSeqTblModel,
        AbstractBlastUtility argBlastUtility) {
        this.itsBatchQuery = new BatchQuery();
        this.itsSeqThreadCreator = new ThreadCreator();
        this.itsThreadGroup = new ThreadGroup("Thread Group");
        this.isContinueQry = true;
        this.itsLoadCount = 0;
        this.itsSeqTblModel = argSeqTblModel;
        // The table index map is built first, so it covers every selected sequence whatever
        // happens while the queries are generated.
        this.generateSeqTableIndexMap(argSelSeqInfoList);

        // Search type 6 is a desktop BLAST; its queries are built later in run()
        if (argBlastParam.getSearchType() != 6) {
            this.generateBlastBatchQuery(argSelSeqInfoList, argBlastParam, argBlastUtility);
        } else {
            this.itsBlastSelSeqInfoList = argSelSeqInfoList;
            this.itsBlastParameter = argBlastParam;
            this.itsBlastUtility = argBlastUtility;
        }

        PApplication.itsMessageDoc.clear();
        this.itsManagerFor = BLAST_SEARCH;
    }

    /**
     * Folding batch where one parameter object serves every selected sequence.
     */
    public LoadManager(List argSelSeqInfoList, TemplateStructParameter argTempStructParam,
        PDefaultTableModel argSeqTblModel) {
        this.itsBatchQuery = new BatchQuery();
        this.itsSeqThreadCreator = new ThreadCreator();
        this.itsThreadGroup = new ThreadGroup("Thread Group");
        this.isContinueQry = true;
        this.itsLoadCount = 0;
        this.itsSeqTblModel = argSeqTblModel;
        this.generateSeqTableIndexMap(argSelSeqInfoList);
        this.generateSecStructBatchQuery(argSelSeqInfoList, argTempStructParam);
        PApplication.itsMessageDoc.clear();
        this.itsManagerFor = TEMP_STRUCT_SEARCH;
    }

    /**
     * Folding batch with a list of parameters. generateSecStructBatchQuery decides whether the
     * first entry is shared or the entries are used one per sequence.
     */
    public LoadManager(List argSelSeqInfoList, List argTempStructParam, PDefaultTableModel argSeqTblModel) {
        this.itsBatchQuery = new BatchQuery();
        this.itsSeqThreadCreator = new ThreadCreator();
        this.itsThreadGroup = new ThreadGroup("Thread Group");
        this.isContinueQry = true;
        this.itsLoadCount = 0;
        this.itsSeqTblModel = argSeqTblModel;
        this.generateSeqTableIndexMap(argSelSeqInfoList);
        this.generateSecStructBatchQuery(argSelSeqInfoList, argTempStructParam);
        PApplication.itsMessageDoc.clear();
        this.itsManagerFor = TEMP_STRUCT_SEARCH;
    }

    /**
     * Re-runs an existing batch as a BLAST search. No verifier is set, so the verifier-error
     * branch of updateQuery is skipped for this instance.
     */
    public LoadManager(BatchQuery argQuery, List argSelSeqInfoList, PDefaultTableModel argSeqTblModel) {
        this.itsBatchQuery = new BatchQuery();
        this.itsSeqThreadCreator = new ThreadCreator();
        this.itsThreadGroup = new ThreadGroup("Thread Group");
        this.isContinueQry = true;
        this.itsLoadCount = 0;
        // The supplied batch replaces the empty one created just above. setIndex(0) and
        // setNextQuery(true) are then applied to it before run hands its queries out.
        this.itsBatchQuery = argQuery;
        this.generateSeqTableIndexMap(argSelSeqInfoList);
        this.itsSeqTblModel = argSeqTblModel;
        this.itsLoadCount = 0;
        this.setIndex(0);
        this.setNextQuery(true);
        PApplication.itsMessageDoc.clear();
        this.itsManagerFor = BLAST_SEARCH;
    }

    /**
     * An argFrom of 1 builds GenBank accession queries; any other value builds SNP queries. The
     * cache flag is passed through to every query.
     */
    public LoadManager(List argQueryList, String argFileName, int argFrom, AbstractVerifier argVerifier, int CACHED) {
        this.itsBatchQuery = new BatchQuery();
        this.itsSeqThreadCreator = new ThreadCreator();
        this.itsThreadGroup = new ThreadGroup("Thread Group");
        this.isContinueQry = true;
        this.itsLoadCount = 0;
        this.itsVerifier = argVerifier;
        if (argFrom == 1) {
            this.generateGBBatchQuery(argQueryList, CACHED);
            this.itsManagerFor = SEQ_LOAD;
        } else {
            this.generateSnpBatchQuery(argQueryList, CACHED);
            this.itsManagerFor = SNP_LOAD;
        }

        // The message document is cleared before the file name is appended, so a non-empty name is
        // the first entry and also raises the pop-up flag.
        PApplication.itsMessageDoc.clear();

        if (!"".equals(argFileName)) {
            PApplication.itsMessageDoc.appendNormal(argFileName);
            this.isPopUpMessage = true;
        }
    }

    public LoadManager(List argQueryList, String argFileName, int argFrom, int CACHED) {
        // Same as the constructor above, but takes its verifier from VerifierFactory.
        this(argQueryList, argFileName, argFrom, VerifierFactory.getVerifier(1900), CACHED);
    }

    /**
     * Parses each file in order and stops between files once the progress model reports an
     * interruption. Each file gets a new GenBankParser and a new observer. The observer receives
     * one sequence at a time and stores it right away if the verifier accepts it. An exception
     * ends only the current file; it is logged under that file's name and the loop moves on.
     */
    public void LoadLocalSequences(File[] argSeqFiles, ProgressBarModel argProgressModel, int CACHED) {
        int argCACHED = CACHED;
        PApplication.itsMessageDoc.clear();

        for (int i = 0; i < argSeqFiles.length && !argProgressModel.isIntrupted(); ++i) {
            BufferedReader reader = null;

            try {
                File aCurrFile = argSeqFiles[i];
                reader = new BufferedReader(new FileReader(aCurrFile));
                GenBankParser aParser = new GenBankParser(reader);
                aParser.setNotifyObservers(true);
                aParser.setProgressModel(argProgressModel);
                aParser.addObserver(new Observer() {
                        // Position of the sequence within the current file. It restarts at 0 for
                        // each file because each file gets a new observer.
                        int seqIndex = 0;

                        public void update(Observable observable, Object arg) {
                            NSequence aSequence = (NSequence) arg;
                            GenBankParser theParser = (GenBankParser) observable;
                            String sequenceName = aSequence.getAccNo();

                            // Naming order is the accession number, then the GI number as text. If
                            // that text is "0", a position label is used instead; for example, the
                            // third sequence of a file becomes "Seq3".
                            if (sequenceName == null) {
                                sequenceName = aSequence.getGINo() + "";
                            }

                            if (sequenceName.trim().equalsIgnoreCase("0")) {
                                sequenceName = "Seq" + (this.seqIndex + 1);
                            }

                            if (itsVerifier.verify(aSequence)) {
                                List aSeqList = new ArrayList();
                                aSeqList.add(aSequence);
                                // updateSeqToDB takes a list, so each accepted sequence is wrapped
                                // in a one-element list and stored as soon as it is parsed.
                                updateSeqToDB(aSeqList);
                            } else {
                                PApplication.itsMessageDoc.appendError(aCurrFile.getName() + " " + sequenceName + "-" +
                                    itsVerifier.getErrorMsg() + System.getProperty("line.separator"));
                            }

                            // Rejected sequences are counted too, so a fallback name always
                            // matches the sequence's position in the file.
                            ++this.seqIndex;
                        }
                    });
                aParser.parse(0, argCACHED);
                reader.close();
            } catch (FileNotFoundException ex) {
                // Each failure is logged with the file name and a message looked up from
                // QueryBundle, and the loop goes on to the next file.
                PApplication.itsMessageDoc.appendException(argSeqFiles[i].getName() + "-"
                    + QueryBundle.getValue("FILE_NOT_FOUND") + System.getProperty("line.separator"));
            } catch (com.braderen.common.general.exception.SequenceFormatException ex) {
                PApplication.itsMessageDoc.appendError(argSeqFiles[i].getName() + "-" + ex.getMessage() +
                    System.getProperty("line.separator"));
            } catch (IOException ex) {
                PApplication.itsMessageDoc.appendException(argSeqFiles[i].getName() + "-"
                    + QueryBundle.getValue("IO_EXCEPTION") + System.getProperty("line.separator"));
            }
        }
    }

    /**
     * Single-file form of the method above. If the file does not exist, it does nothing and logs
     * no message; otherwise it parses, names, verifies and stores sequences in the same way.
     */
    public void LoadLocalSequences(File argSeqFile, ProgressBarModel argProgressModel, int CACHED) {
        int argCACHED = CACHED;
        PApplication.itsMessageDoc.clear();
        BufferedReader reader = null;

        if (argSeqFile.exists()) {
            try {
                File aCurrFile = argSeqFile;
                reader = new BufferedReader(new FileReader(aCurrFile));
                GenBankParser aParser = new GenBankParser(reader);
                aParser.setNotifyObservers(true);
                aParser.setProgressModel(argProgressModel);
                aParser.addObserver(new Observer() {
                        int seqIndex = 0;

                        public void update(Observable observable, Object arg) {
                            NSequence aSequence = (NSequence) arg;
                            GenBankParser theParser = (GenBankParser) observable;
                            String sequenceName = aSequence.getAccNo();

                            if (sequenceName == null) {
                                sequenceName = aSequence.getGINo() + "";
                            }

                            if (sequenceName.trim().equalsIgnoreCase("0")) {
                                sequenceName = "Seq" + (this.seqIndex + 1);
                            }

                            if (itsVerifier.verify(aSequence)) {
                                List aSeqList = new ArrayList();
                                aSeqList.add(aSequence);
                                updateSeqToDB(aSeqList);
                            } else {
                                PApplication.itsMessageDoc.appendError(aCurrFile.getName() + " " + sequenceName + "-" +
                                    itsVerifier.getErrorMsg() + System.getProperty("line.separator"));
                            }

                            ++this.seqIndex;
                        }
                    });
                aParser.parse(0, argCACHED);
                reader.close();
            } catch (FileNotFoundException ex) {
                PApplication.itsMessageDoc.appendException(argSeqFile.getName() + "-" + QueryBundle.getValue("FILE_NOT_FOUND") +
                    System.getProperty("line.separator"));
            } catch (com.braderen.common.general.exception.SequenceFormatException ex) {
                PApplication.itsMessageDoc.appendError(argSeqFile.getName() + "-" + ex.getMessage() +
                    System.getProperty("line.separator"));
            } catch (IOException ex) {
                PApplication.itsMessageDoc.appendException(argSeqFile.getName() + "-" + QueryBundle.getValue("IO_EXCEPTION") +
                    System.getProperty("line.separator"));
            }
        }
    }

    /**
     * Parses RepeatMasker output, file by file, until the progress model is interrupted. For each
     * notified sequence it reads the parser's current repeat regions and stores the sequence
     * together with that mask list. No verifier check is applied here.
     */
    public void loadMaskedSequences(File[] argSeqFiles, ProgressBarModel argProgressModel) {
        PApplication.itsMessageDoc.clear();

        for (int i = 0; i < argSeqFiles.length && !argProgressModel.isIntrupted(); ++i) {
            BufferedReader reader = null;

            try {
                File aCurrFile = argSeqFiles[i];
                reader = new BufferedReader(new FileReader(aCurrFile));
                RepeatMaskerParser aParser = new RepeatMaskerParser(reader);
                aParser.addObserver(new Observer() {
                        public void update(Observable observable, Object arg) {
                            NSequence aSequence = (NSequence) arg;
                            RepeatMaskerParser theParser = (RepeatMaskerParser) observable;
                            // The repeat regions are read from the parser at the moment of
                            // notification, so they belong to the sequence just delivered.
                            List maskObjList = theParser.getRepeatRegions();
                            updateMaskedSeqToDB(aSequence, maskObjList);
                        }
                    });
                aParser.parse();
                reader.close();
            } catch (FileNotFoundException ex) {
                PApplication.itsMessageDoc.appendException(argSeqFiles[i].getName() + "-"
                    + QueryBundle.getValue("FILE_NOT_FOUND") + System.getProperty("line.separator"));
            } catch (com.braderen.common.general.exception.SequenceFormatException ex) {
                PApplication.itsMessageDoc.appendError(argSeqFiles[i].getName() + "-" + ex.getMessage() +
                    System.getProperty("line.separator"));
            } catch (IOException ex) {
                PApplication.itsMessageDoc.appendException(argSeqFiles[i].getName() + "-"
                    + QueryBundle.getValue("IO_EXCEPTION") + System.getProperty("line.separator"));
            }
        }
    }

    /**
     * Parses a whole file into a list first, then names, verifies and stores each entry. The
     * interruption check therefore happens only between files, not between sequences.
     */
    public void oldLoadLocalSequences(File[] argSeqFiles, ProgressBarModel argProgressModel) {
        PApplication.itsMessageDoc.clear();
        String sequenceName = "";

        for (int i = 0; i < argSeqFiles.length && !argProgressModel.isIntrupted(); ++i) {
            BufferedReader reader = null;

            try {
                reader = new BufferedReader(new FileReader(argSeqFiles[i]));
                GenBankParser aParser = new GenBankParser(reader);
                aParser.setProgressModel(argProgressModel);

                List SeqList = aParser.parse(0, 2);

                for (int j = 0; j < SeqList.size(); ++j) {
                    sequenceName = ((NSequence) SeqList.get(j)).getAccNo();

                    if (sequenceName == null) {
                        sequenceName = ((NSequence) SeqList.get(j)).getGINo() + "";
                    }

                    if (sequenceName.trim().equalsIgnoreCase("0")) {
                        // The fallback label uses the list position, so the first entry is "Seq1".
                        sequenceName = "Seq" + (j + 1);
                    }

                    if (this.itsVerifier.verify((NSequence) SeqList.get(j))) {
                        List aSeqList = new ArrayList();
                        aSeqList.add(SeqList.get(j));
                        updateSeqToDB(aSeqList);
                    } else {
                        PApplication.itsMessageDoc.appendError(argSeqFiles[i].getName() + sequenceName + "-" +
                            this.itsVerifier.getErrorMsg() + System.getProperty("line.separator"));
                    }
                }

                reader.close();
            } catch (FileNotFoundException ex) {
                PApplication.itsMessageDoc.appendException(argSeqFiles[i].getName() + "-"
                    + QueryBundle.getValue("FILE_NOT_FOUND") + System.getProperty("line.separator"));
            } catch (com.braderen.common.general.exception.SequenceFormatException ex) {
                PApplication.itsMessageDoc.appendError(argSeqFiles[i].getName() + "-" + ex.getMessage() +
                    System.getProperty("line.separator"));
            } catch (IOException ex) {
                PApplication.itsMessageDoc.appendException(argSeqFiles[i].getName() + "-"
                    + QueryBundle.getValue("IO_EXCEPTION") + System.getProperty("line.separator"));
            }
        }
    }

    /**
     * Runs with this object's monitor held. The wait(1000) below releases it while it waits.
     */
    public synchronized void run() {
        // A desktop BLAST formats its database and builds its queries here, on the run thread,
        // because the constructor deferred them.
        if ((this.itsBlastParameter != null) &&
                (this.itsBlastParameter.getSearchType() == 6)) {
            this.performDesktopBlastSteps();
        }

        this.itsSeqThreadCreator.createMinThreads(this);

        // Dispatches every query in turn. A stop request ends the dispatch early, and any
        // undispatched queries stay in the batch.
        while (this.isContinueQry && this.hasNextQuery()) {
            this.itsSeqThreadCreator.createNextThread(this, this.getNextQuery());
        }

        // ThreadGroup.activeCount is only an estimate, so the count is read again after every
        // wait.
        int act = this.itsThreadGroup.activeCount();

        // With more than two threads active, the ThreadCreator's waitManager does the waiting.
        // With two or fewer, the loop polls every second until the group is empty or a stop is
        // requested. An interrupt is printed and the loop keeps going.
        while ((act != 0) && this.isContinueQry) {
            try {
                if (act > 2) {
                    this.itsSeqThreadCreator.waitManager();
                } else {
                    this.wait(1000);
                }

                act = this.itsThreadGroup.activeCount();
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }

        // Sorting runs even after a stop; updateQueryOnce skips it if stopNSeqLoading has already
        // done it.
        this.updateQueryOnce();
        this.isContinueQry = false;
    }

    /**
     * Not synchronized, so it can run while run holds the monitor. It sorts the batch before
     * interrupting the workers, so the sort sees each query as it stands at that moment.
     * notifyParent wakes run if it is blocked in waitManager.
     */
    public void stopNSeqLoading() {
        this.updateQueryOnce();
        this.isContinueQry = false;
        this.itsThreadGroup.interrupt();
        this.itsSeqThreadCreator.notifyParent();
    }

    /**
     * Sorts the batch once, whichever of run or stopNSeqLoading gets there first.
     */
    private void updateQueryOnce() {
        synchronized (this.itsUpdateLock) {
            if (!this.isQueryUpdated) {
                this.isQueryUpdated = true;
                this.updateQuery();
            }
        }
    }

    public ThreadCreator getSeqThreadCreator() {
        return this.itsSeqThreadCreator;
    }

    public ThreadGroup getThreadGroup() {
        return this.itsThreadGroup;
    }

    public boolean getContinueQry() {
        return this.isContinueQry;
    }

    /**
     * Creates one GBAccessQuery per list element, each with the shared verifier and cache flag.
     * Elements must be Strings, or the cast fails.
     */
    private void generateGBBatchQuery(List argQueryList, int CACHED) {
        Iterator iterator = argQueryList.iterator();
        String accessNumber = "";

        while (iterator.hasNext()) {
            accessNumber = (String) iterator.next();

            GBAccessQuery query = new GBAccessQuery(accessNumber, this.itsVerifier, CACHED);
            this.addQuery(query);
        }
    }

    /**
     * Removes the first two characters of each entry before querying; for example, "ab123" becomes
     * "123". An entry shorter than two characters throws, and nothing here catches it.
     */
    private void generateSnpBatchQuery(List argQueryList, int CACHED) {
        for (Object obj : argQueryList) {

            String accessNumber = ((String) obj).substring(2);

            SnpAccessQuery query = new SnpAccessQuery(accessNumber, CACHED);
            this.addQuery(query);
        }
    }

    /**
     * Builds the database path from the root location, the file separator and the database name.
     * It deletes a file under UserMacBlast, formats the database, then deletes a file under
     * DesktopBlast. Any failure is only printed, and query generation goes ahead regardless.
     */
    private void performDesktopBlastSteps() {
        try {
            if (this.itsBlastParameter.getSearchType() == 6) {
                String fileSeparator = System.getProperty("file.separator");
                String aDataBasePath = this.itsBlastParameter.getDbRootLoc() + fileSeparator +
                    this.itsBlastParameter.getDataBase();
                com.braderen.common.blast.utility.BlastFiles.deleteFile("UserMacBlast" + fileSeparator +
                    FormatDbRunner.databaseName);
                com.braderen.common.blast.utility.BlastFiles.formatDb(aDataBasePath,
                    this.itsBlastParameter.getDataBase());
                com.braderen.common.blast.utility.BlastFiles.deleteFile("DesktopBlast" + fileSeparator +
                    FormatDbRunner.databaseName);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        this.generateBlastBatchQuery(this.itsBlastSelSeqInfoList, this.itsBlastParameter, this.itsBlastUtility);
    }

    /**
     * For each selected sequence, asks the utility for its search regions and creates one
     * BlastQuery per region. A multiplexed region takes its bases from getMuxBasesForBlast, any
     * other region from getBasesForBlast. An exception drops the remaining regions of that
     * sequence only.
     */
    private void generateBlastBatchQuery(List argSelSeqInfoList, BlastParameter argBlastParam,
        AbstractBlastUtility argBlastUtility) {
        Iterator seqIterator = argSelSeqInfoList.iterator();
        AccessQuery blastQuery = null;
        this.isBlastQuery = true;
        String qrySeq = null;

        while (seqIterator.hasNext()) {
            SelectedSeqInfo aSelSeqInfo = (SelectedSeqInfo) seqIterator.next();

            try {
                List aSeqCoordList = argBlastUtility.getBlastSearchInfo(aSelSeqInfo.getSeqNo());

                for (int i = 0; i < aSeqCoordList.size(); ++i) {
                    BlastSearchInfo aSearchInfo = (BlastSearchInfo) aSeqCoordList.get(i);
                    qrySeq = null;

                    if (aSearchInfo.getMux()) { // Mux sequence
                        qrySeq = argBlastUtility.getMuxBasesForBlast(aSelSeqInfo.getSeqNo(), aSearchInfo);
                    } else {
                        qrySeq = argBlastUtility.getBasesForBlast(aSelSeqInfo.getSeqNo(), aSearchInfo);
                    }

                    // The region's length is set from the bases actually fetched, before the query
                    // is built around that region.
                    aSearchInfo.setSeqLen(qrySeq.length());
                    blastQuery = new BlastQuery(qrySeq, 2, aSelSeqInfo.getSeqNo(),
                            argBlastParam, aSelSeqInfo.getAccNo(), aSearchInfo);
                    this.addQuery(blastQuery);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Builds one folding query per selected sequence from one shared parameter.
     * updateStrandTypeArrayIndex is called once per sequence, but the reset happens only after the
     * whole loop, so the parameter's state carries from one sequence to the next.
     */
    private void generateSecStructBatchQuery(List argSelSeqInfoList,
            TemplateStructParameter argTempStructParam) {
        Iterator seqIterator = argSelSeqInfoList.iterator();
        AccessQuery tempStructQuery = null;
        String qrySeq = null;

        while (seqIterator.hasNext()) {
            SelectedSeqInfo aSelSeqInfo = (SelectedSeqInfo) seqIterator.next();

            try {
                argTempStructParam.updateStrandTypeArrayIndex();
                qrySeq = this.getBasesForTempStruct(aSelSeqInfo.getSeqNo(), argTempStructParam);
                tempStructQuery = new QuikfoldQuery(qrySeq, aSelSeqInfo.getSeqNo(), argTempStructParam,
                        aSelSeqInfo.getAccNo());
                this.addQuery(tempStructQuery);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        argTempStructParam.resetStrandTypeArrayIndex();
    }

    /**
     * Picks the parameter for each sequence. If there are several sequences and exactly one
     * parameter, the first entry is reused every time; otherwise entries are taken in order, one
     * per sequence. For example, 3 sequences with 1 parameter use get(0) three times, while 3 with
     * 3 use indexes 0, 1 and 2. Having fewer parameters than sequences makes get throw outside the
     * try block, and that exception leaves the constructor.
     */
    private void generateSecStructBatchQuery(List argSelSeqInfoList, List argTempStructParam) {
        Iterator seqIterator = argSelSeqInfoList.iterator();
        AccessQuery tempStructQuery = null;
        String qrySeq = null;
        TemplateStructParameter aTempStructParam = null;
        int index = 0;

        while (seqIterator.hasNext()) {
            // A single parameter is shared by all sequences
            if ((argSelSeqInfoList.size() > 1) && (argTempStructParam.size() == 1)) {
                aTempStructParam = (TemplateStructParameter) argTempStructParam.get(index);
            } else {
                aTempStructParam = (TemplateStructParameter) argTempStructParam.get(index++);
            }

            SelectedSeqInfo aSelSeqInfo = (SelectedSeqInfo) seqIterator.next();

            try {
                aTempStructParam.updateStrandTypeArrayIndex();
                qrySeq = this.getBasesForTempStruct(aSelSeqInfo.getSeqNo(), aTempStructParam);
                tempStructQuery = new QuikfoldQuery(qrySeq, aSelSeqInfo.getSeqNo(), aTempStructParam,
                        aSelSeqInfo.getAccNo());
                this.addQuery(tempStructQuery);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Unlike the single-parameter overload, each parameter's strand index is reset after
            // its own sequence.
            aTempStructParam.resetStrandTypeArrayIndex();
        }
    }

    /**
     * Gets the sequence's bases: in METHYLIGHT_TAQMAN_MODE these are the bases converted for the
     * parameter's current strand type, otherwise the plain bases. It trims them to the parameter's
     * range, then caps the length with the chunk tables below.
     */
    private String getBasesForTempStruct(int argSeqNo, TemplateStructParameter argTempStructParam)
        throws Exception {
        //The array contains starting indices which are splited from the base string
        int[] indexList = { 0 } ;

        //The maximum end index for each part of the base string
        int[] sizeList = { 1200 } ;

        String qrySeq = "";

        if (PApplication.itsSeqModule.getAppMode() == IAppParameters.METHYLIGHT_TAQMAN_MODE) {
            qrySeq = PApplication.itsCpGIslandModule.getConvertedBases(argSeqNo,
                    argTempStructParam.getStrandTypeOnIndex());
        } else {
            qrySeq = PApplication.itsSeqModule.getBases(argSeqNo);
        }

        int startPos = argTempStructParam.getRangeFrom();
        int endPos = argTempStructParam.getRangeTo();
        // rangeFrom is treated as a 1-based inclusive start and rangeTo as an inclusive end,
        // clipped to the sequence length. Example: 1500 bases with a range of 101 to 2000 gives
        // substring(100, 1500), which is 1400 bases.
        qrySeq = qrySeq.substring(Math.max(0, startPos) - 1, Math.min(endPos, qrySeq.length()));

        StringBuffer baseMaskSeq = new StringBuffer();
        int currSize = 0;
        int endIndex = 0;

        // With a single chunk from 0 to 1200, at most the first 1200 bases are kept, so the 1400
        // from the example above become 1200. The loop stops early once a chunk comes out shorter
        // than its limit.
        for (int i = 0; i < indexList.length; ++i) {
            currSize = indexList[i];
            endIndex = sizeList[i];
            endIndex = Math.min(qrySeq.length(), endIndex);
            baseMaskSeq.append(qrySeq.substring(currSize, endIndex));

            if (endIndex != sizeList[i]) {
                break;
            }
        }

        return baseMaskSeq.toString();
    }

    public int getLoadedCount() {
        return this.itsLoadCount;
    }

    /**
     * Public counter; nothing in this class calls it, so the count reflects only outside callers.
     */
    public void updateCount() {
        ++this.itsLoadCount;
    }

    /**
     * The query methods below all delegate to the batch, which stays the single owner of the query
     * list and its cursor.
     */
    public void addQuery(AccessQuery argQuery) {
        this.itsBatchQuery.addQuery(argQuery);
    }

    public void removeQuery(AccessQuery argQuery) {
        this.itsBatchQuery.removeQuery(argQuery);
    }

    public boolean hasNextQuery() {
        return this.itsBatchQuery.hasNextQuery();
    }

    public AccessQuery getNextQuery() {
        return this.itsBatchQuery.getNextQuery();
    }

    public void setNextQuery(boolean argNext) {
        this.itsBatchQuery.setNextQuery(argNext);
    }

    public void setIndex(int argIndex) {
        this.itsBatchQuery.setIndex(argIndex);
    }

    public int getQuerySize() {
        return this.itsBatchQuery.getQuerySize();
    }

    public Iterator getIterator() {
        return this.itsBatchQuery.getIterator();
    }

    public boolean isOffLine() {
        return this.isOffLine;
    }

    public String getIOMessage() {
        return this.itsIOMessage;
    }

    /**
     * Scans the whole batch and removes settled queries according to their message key. Successful
     * downloads and queries that never started are dropped silently. Offline and IO failures set
     * the offline state. Duplicates, invalid formats and verifier errors are logged and raise the
     * pop-up flag. Successful BLAST searches add their result to the list. Queries with any other
     * key stay in the batch.
     */
    private void updateQuery() {
        this.itsBlastResultList = new ArrayList();
        this.isOffLine = false;
        this.isPopUpMessage = false;
        boolean isFormatSupport = false;
        this.itsIOMessage = "";
        Iterator iterator = this.getIterator();

        while (iterator.hasNext()) {
            AccessQuery aQuery = (AccessQuery) iterator.next();

            String msgKey = aQuery.getDownLoadMsgKey();

            if (msgKey.equals("FILE_DL_SUCCESS")) {
                iterator.remove();
            }

            if (msgKey.equals("USER_OFFLINE") ||
                    msgKey.equals("IO_EXCEPTION")) {
                iterator.remove();
                this.isOffLine = true;
                this.itsIOMessage = aQuery.getDownLoadMsg();
            }

            if (msgKey.equals("FILE_DL_NOT_START")) {
                iterator.remove();
            }

            if (msgKey.equals("SEQ_EXIST")) {
                iterator.remove();
                PApplication.itsMessageDoc.appendError(aQuery.getDownLoadMsg() + "\n");
                this.isPopUpMessage = true;
            }

            if (msgKey.equals("FILE_INV_FORMAT")) {
                iterator.remove();
                PApplication.itsMessageDoc.appendError(aQuery.getDownLoadMsg() + "\n");
                this.isPopUpMessage = true;
            }

            if ((this.itsVerifier != null) && msgKey.equals(this.itsVerifier.getErrorKey())) {
                PApplication.itsMessageDoc.appendError(aQuery.getDownLoadMsg() + "\n");
                this.isPopUpMessage = true;
                iterator.remove();
            }

            // Failed or unsupported BLAST searches are logged, but unlike the other error cases
            // they are left in the batch.
            if (msgKey.equals("BLAST_SEARCH_UNSUCCESS") ||
                    msgKey.equals("NOT_SUPPORTED_FORMAT")) {
                PApplication.itsMessageDoc.appendError(aQuery.getDownLoadMsg() + "\n");
                this.isPopUpMessage = true;
                isFormatSupport = true;
            }

            if (msgKey.equals("BLAST_SEARCH_SUCCESS")) {
                BlastResult result = (BlastResult) aQuery.result();
                this.itsBlastResultList.add(result);
                iterator.remove();
            }
        }

        // Set only after every query has been examined, so a caller that sees it true can read the
        // results and messages.
        this.itsStopTimer = true;
    }

    public ArrayList getBlastResultList() {
        return this.itsBlastResultList;
    }

    /**
     * An exception is printed rather than thrown, and it skips the rest of the list; every caller
     * in this class passes a single sequence.
     */
    private void updateSeqToDB(List argSeqList) {
        try {
            Iterator iterator = argSeqList.iterator();

            while (iterator.hasNext()) {
                PApplication.itsSeqModule.addSequence((NSequence) iterator.next());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void updateMaskedSeqToDB(NSequence aSequence, List maskObjList) {
        try {
            PApplication.itsSeqModule.addSequence(aSequence, maskObjList);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public boolean isPopUpMessage() {
        return this.isPopUpMessage;
    }

    public boolean getStopTimer() {
        return this.itsStopTimer;
    }

    public int getManagerFor() {
        return this.itsManagerFor;
    }

    public void setManagerFor(int argManagerFor) {
        this.itsManagerFor = argManagerFor;
    }

    /**
     * Returns the live batch, not a copy, so changes made through it affect this manager.
     */
    public BatchQuery getBatchQuery() {
        return this.itsBatchQuery;
    }

    /**
     * A duplicate sequence number keeps the table index of its last occurrence in the list.
     */
    private void generateSeqTableIndexMap(List argSelSeqInfoList) {
        this.itsTblIndexMap = new HashMap();

        for (Object obj : argSelSeqInfoList) {
            SelectedSeqInfo aSelSeqInfo = (SelectedSeqInfo) obj;
            this.itsTblIndexMap.put(aSelSeqInfo.getSeqNoObj(), new Integer(aSelSeqInfo.getTableIndex()));
        }
    }

    /**
     * Looks up the row with an Integer key. A sequence number that is not in the map yields null,
     * and calling intValue on it throws NullPointerException.
     */
    public int getSeqTableIndex(int argSeqNo) {
        return ((Integer) this.itsTblIndexMap.get(new Integer(argSeqNo))).intValue();
    }

    public PDefaultTableModel getSeqTableModel() {
        return this.itsSeqTblModel;
    }

}
