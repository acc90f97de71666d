package com.braderen.oligoproject.methyltaqman.manager;

import com.braderen.common.methylprimer.data.MethylAssayPrimerPairSet;
import com.braderen.common.methyltaqman.data.MethylAssayProbeSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Mirrors the primer pair joiner for probes. Here UM comes from the m1 list and UT from the m2
 * list.
 */
public class MethylAssayProbeSetsJoiner
{
    private HashMap itsCartesianObjectMap;
    private int itsProbeSetNo;
    private ArrayList itsAllProbeSetList;

    public MethylAssayProbeSetsJoiner()
    {
        itsCartesianObjectMap = new HashMap();
        itsProbeSetNo=0;
        itsAllProbeSetList=new ArrayList();
    }

    /**
     * For each matched list between keys pair,with two different values
     * implement Cartesian on each list which is a value of each key.
     */
    public void mapRefining(Map m1, Map m2)
    {
        ArrayList probeObjectsList1 = new ArrayList();
        ArrayList probeObjectsList2 = new ArrayList();

        Set commonKeySet;
        Set keySet1 = m1.keySet();
        Set keySet2 = m2.keySet();

        Iterator iter=null;
        if (keySet1.size() > keySet2.size())
        {
            commonKeySet = keySet1;
            // This trims m1 itself through its key set view, so the caller loses unshared keys.
            commonKeySet.retainAll(keySet2);
        } else
        {
            commonKeySet = keySet2;
            // This trims m2 itself, and a tie in size always trims m2.
            commonKeySet.retainAll(keySet1);
        }
        iter = commonKeySet.iterator();
        while (iter.hasNext()) // looping on common Methyl Integer keys
        {
            Integer methylIntegerObj = (Integer) iter.next();
            probeObjectsList1 = ((ArrayList) m1.get(methylIntegerObj));
            probeObjectsList2 = ((ArrayList) m2.get(methylIntegerObj));
            cartObject(probeObjectsList1, probeObjectsList2); // implements Cartesian
        }

    }

    private void cartObject(ArrayList objList1List, ArrayList objList2List)
    {
        MethylAssayProbeSet probeSet;
        ArrayList combinedObjList = new ArrayList();
        int MethylPairNo = 0;
        Iterator iter1 =null;
        Iterator iter2 =null;
        // The longer list drives the outer loop. Each (UM, UT) pair is made once whichever list is
        // longer.
        if (objList1List.size() > objList2List.size())
        {
            iter1=objList1List.iterator();
            while (iter1.hasNext())
            {                
                MethylAssayProbeSet probeObj = (MethylAssayProbeSet) iter1.next();
                int UM = probeObj.getUMProbeNo(); // UM for combined object
                MethylPairNo = probeObj.getMProbeNo(); // Methyl - key
                //Using differnt iterator to keep reference to the first while looping
                iter2 = objList2List.iterator();
                while (iter2.hasNext())
                {                    
                    MethylAssayProbeSet probeObj2 = (MethylAssayProbeSet) iter2.next();
                    int UT = probeObj2.getUTProbeNo(); // UT no for combined object

                    probeSet = createProbeSetObj(UM, UT, probeObj, probeObj2);
                    //Set the sequence number
                    ++itsProbeSetNo;
                    probeSet.setProbeSetNo(itsProbeSetNo);
                    combinedObjList.add(probeSet);

                }
            }
        } else
        {
            iter1= objList2List.iterator();
            while (iter1.hasNext())
            {
                MethylAssayProbeSet probeObj1 = (MethylAssayProbeSet) iter1.next();
                int UT = probeObj1.getUTProbeNo();
                MethylPairNo = probeObj1.getMProbeNo();
                //Using differnt iterator to keep reference to the first while
                iter2 = objList1List.iterator();
                while (iter2.hasNext())
                {
                    MethylAssayProbeSet probeObj2 = (MethylAssayProbeSet) iter2.next();
                    int UM2 = probeObj2.getUMProbeNo();
                    // The m1 probe goes first so that M data, UM data, sequence and strand always
                    // come from the m1 side.
                    probeSet = createProbeSetObj(UM2, UT, probeObj2, probeObj1);
                    //Set the sequence number
                    ++itsProbeSetNo;
                    probeSet.setProbeSetNo(itsProbeSetNo);
                    combinedObjList.add(probeSet);

                }
            }
        }
        // If both lists are empty, an empty list is stored under key 0.
        itsCartesianObjectMap.put(new Integer(MethylPairNo), combinedObjList);
    }

    /**
     * Flattens the list values of the map into one list, Map(K,V(1,...,N))->(V1,...,Vn)
     * @return ArrayList holding the elements of all value lists
     */
    private ArrayList prepareAllProbeList(Map cartesianMap)
    {
        Iterator iter = cartesianMap.entrySet().iterator();
        while (iter.hasNext())
        {
            Map.Entry mapEntryObj = (Map.Entry) iter.next();
            ArrayList probeSetList = (ArrayList) mapEntryObj.getValue(); // get all combined objects
            // This accumulates into the field, so repeated calls add duplicates.
            itsAllProbeSetList.addAll(probeSetList);
        }
        return itsAllProbeSetList;
    }


    public void printMap(String message,Map theObjHashMap)
    {
        Set set = theObjHashMap.entrySet();
        System.out.println(message);
        Iterator iter1 = set.iterator();
        while (iter1.hasNext())
        {
            Map.Entry me = (Map.Entry) iter1.next();
            System.out.println("Key = " + me.getKey() + "\n Value = " + me.getValue());
        }
    }

    /**
     * Create a probe set oblect including the fields mP,(UM,UT)
     * @param UM
     * @param UT
     * @param probeObj Methyl unique probe
     * @param probeObj2 Unmethyl unique probe
     * @return MethylAssayProbeSet
     */
    public MethylAssayProbeSet createProbeSetObj(int UM, int UT, MethylAssayProbeSet probeObj, MethylAssayProbeSet probeObj2)
    {
        MethylAssayProbeSet probeSet = new MethylAssayProbeSet();
        probeSet.setMProbeNo(probeObj.getMProbeNo());
        probeSet.setUMProbeNo(UM);
        probeSet.setUTProbeNo(UT);
        //setUM_Oligo with UM rating , setUT_Oligo with UT rating
        probeSet.setM_OligoRating(probeObj.getM_OligoRating());
        probeSet.setUM_OligoRating(probeObj.getUM_OligoRating());
        probeSet.setUT_OligoRating(probeObj2.getUT_OligoRating());
        probeSet.setSeqNo(probeObj.getSeqNo());
        probeSet.setMethylStrandOligoType(probeObj.getMethylStrandOligoType());
        // The set gets its own copy of probeObj's MP numbers, kept to those probeObj2 shares, so
        // probeObj, which takes part in many pairs, and the other combined sets stay as they are.
        probeSet.setAssociatedMPPairNoList(new TreeSet(probeObj.getAssociatedMPPairNoList()));
        probeSet.addToAssociatedMPPairNoList(probeObj2.getAssociatedMPPairNoList());
        probeSet.setAssociatedUMPPairNoList(probeObj.getAssociatedUMPPairNoList());
        probeSet.setAssociatedUTPPairNoList(probeObj2.getAssociatedUTPPairNoList());
        return probeSet;
    }

    public void combinedMap(Map methylMap, Map unmethylMap)
    {
        mapRefining(methylMap, unmethylMap);
        itsAllProbeSetList = prepareAllProbeList(itsCartesianObjectMap);
        MethylAssaySetsCreator.updateAvgRatings_ProbeSetNo_And_SortProbeSetList(itsAllProbeSetList);
    }

   /**
     * Get all the probe pair sets (each has two probes) and to get the list of the primer pairs
     * set  associated to the probe pair set. The function uses the map of all the primer pair sets
     * keyed by the associated methylation primer pair. The function returns the list of the probe sets
     * with the list of the associated primer set for each probe set with the probes which are included
     * in this list.
     * @param allProbeSetList
     * @param allCombinedPrimerPairSetsMap
     * @return List
     */
    public List updatePrimerPairSetIndexesForProbeSets(List allProbeSetList,Map allCombinedPrimerPairSetsMap)
    {
        List forProbesPlexListObj = new ArrayList();
        // At most 3 matching primer pair sets are taken for each associated MP number. The break
        // stops the scan once a fourth match is found.
        int probePrimerPairsCount =3;
        for (int i = 0; i < allProbeSetList.size(); i++)
        {
            MethylAssayProbeSet methylAssayProbeSetObj = (MethylAssayProbeSet) allProbeSetList.get(i);
            // These are the MP numbers both probes of the set share (createProbeSetObj), so one
            // probe set can reach primer sets under several MP keys.
            Set methylPrimerPairNos = methylAssayProbeSetObj.getAssociatedMPPairNoList();//may have
            // more one methyl primer no
            Set primerPairSetIndexes = new TreeSet();
            Set probeUMPrimerNoList = methylAssayProbeSetObj.getAssociatedUMPPairNoList();
            Set probeUTPrimerNoList = methylAssayProbeSetObj.getAssociatedUTPPairNoList();
            Iterator methylPrimerPairNoIter = methylPrimerPairNos.iterator(); //methylotation primer no
            while (methylPrimerPairNoIter.hasNext()  )
            {
                Integer methylPairNo = (Integer) methylPrimerPairNoIter.next();
                //count the primer pairs selected for this methyl primer no
                int probeChosenprimerCount=0;
                // Every associated MP number must be a key in the map. A missing key gives null,
                // and the size call then throws.
                List methylPrimerPairNoCombinedPrimerObjsList = (List) allCombinedPrimerPairSetsMap.get(methylPairNo); //Integer by index no
                for (int methylFileIndex = 0; methylFileIndex < methylPrimerPairNoCombinedPrimerObjsList.size(); methylFileIndex++)
                {
                    MethylAssayPrimerPairSet methylAssayPrimerPairSet = (MethylAssayPrimerPairSet) methylPrimerPairNoCombinedPrimerObjsList.get(methylFileIndex);
                    // A primer pair set matches only if both its UMP and its UTP are among the
                    // probe's associated numbers.
                    if (probeUMPrimerNoList.contains(new Integer(methylAssayPrimerPairSet.getUMPPairNo())) &&
                        probeUTPrimerNoList.contains(new Integer(methylAssayPrimerPairSet.getUTPPairNo())) )
                    {
                        //limit the number of selected primers to "probePrimerPairsCount"
                        if(probeChosenprimerCount<probePrimerPairsCount)
                        {
                            primerPairSetIndexes.add(new Integer(methylAssayPrimerPairSet.getPPairSetNo()));
                            ++probeChosenprimerCount;
                        }
                        else
                            break;
                    }
                }

            }
            // Probe sets with no matching primer pair set are left out of the returned list and
            // are not updated.
            if (!primerPairSetIndexes.isEmpty())
            {
                // The TreeSet sorts the indexes and drops duplicates, so the first one selected is
                // the lowest PPairSetNo.
                methylAssayProbeSetObj.setPrimerPairSetIndexList(new ArrayList(primerPairSetIndexes));
                methylAssayProbeSetObj.setSelectedPrimerPairSetIndex((Integer)methylAssayProbeSetObj.getPrimerPairSetIndexList().get(0));
                forProbesPlexListObj.add(methylAssayProbeSetObj);
            }
        }
        return forProbesPlexListObj;
    }
    public HashMap getCombinedMap()
    {
        return itsCartesianObjectMap;
    }

    public List getAllCombinedSetsList()
    {
        return itsAllProbeSetList;
    }
    public static void main(String[] args)
    {
        ;
    }
}
