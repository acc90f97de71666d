package com.braderen.oligoproject.methyltaqman.manager;

import com.braderen.common.methylprimer.data.MethylAssayPrimerPairSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Joins two maps of primer pair set lists, keyed by methylation primer pair number, into combined
 * sets, and flattens them into one list. State builds up across calls: the counter, the map and
 * the flat list are never reset, so one instance serves one combineMap run.
 */
public class MethylAssayPrimerPairSetsJoiner
{
    private HashMap itsCartesianObjectMap;
    private int itsPPairSetNo;
    private ArrayList itsAllPrimerSetList;

    public MethylAssayPrimerPairSetsJoiner()
    {
        itsCartesianObjectMap = new HashMap();
        itsAllPrimerSetList = new ArrayList();
    }

    /**
     * For each matched list between keys pair,with two different values
     * implement Cartesian on each list which is a value of each key.
     */
    public void mapRefining(Map map1, Map map2)
    {
        ArrayList primerSetList1 = new ArrayList();
        ArrayList primerSetList2 = new ArrayList();

        Set commonKeySet;
        Set keySet1 = map1.keySet();
        Set keySet2 = map2.keySet();

        Iterator iter=null;
        if (keySet1.size() > keySet2.size())
        {
            commonKeySet = keySet1;
            // retainAll works on the key set view of map1, so the keys that are not shared, and
            // their lists, are removed from map1 itself. The caller's map is changed by this call.
            commonKeySet.retainAll(keySet2);
        } else
        {
            commonKeySet = keySet2;
            // Here map2 loses the keys that map1 lacks. When both maps are the same size, it is
            // always map2 that gets trimmed.
            commonKeySet.retainAll(keySet1);
        }
        iter = commonKeySet.iterator();
        while (iter.hasNext()) // looping on common Methyl Integer keys
        {
           
            Integer methylIntegerObj = (Integer) iter.next();
            primerSetList1 = ((ArrayList) map1.get(methylIntegerObj));
            primerSetList2 = ((ArrayList) map2.get(methylIntegerObj));
            // A null list for a shared key would throw in cartObject, so every shared key has to
            // map to a non-null ArrayList.
            cartObject(primerSetList1, primerSetList2); // implements Cartesian
        }

    }

    /**
     * Implement Cartesian between the primer pair sets in each
     * list(elements pairs of each primer list)
     */
    private void cartObject(ArrayList primerSetList1, ArrayList primerSetList2)
    {
        MethylAssayPrimerPairSet primerPairSet;
        ArrayList combinedPrimerPairSetList = new ArrayList();
        int MethylPairNo = 0;
        Iterator iter1 =null;
        Iterator iter2 =null;
        // The longer list drives the outer loop, but every pair is still made once. Lists of 3 and
        // 2 give 6 sets either way, with UMP always from list1 and UTP always from list2.
        if (primerSetList1.size() > primerSetList2.size())
        {
            iter1=primerSetList1.iterator();
            while (iter1.hasNext())
            {
                MethylAssayPrimerPairSet methylPairSetObj = (MethylAssayPrimerPairSet) iter1.next();
                int UMPair = methylPairSetObj.getUMPPairNo(); // UMP for combine
                // The key comes from the last element of the outer list. All elements are expected
                // to share one MP number, and it is the same as the map key.
                MethylPairNo = methylPairSetObj.getMPPairNo(); // Methyl key (Integer to combine to TreeMap)
                //Using differnt iterator to keep reference to the first while looping
                iter2 = primerSetList2.iterator();
                while (iter2.hasNext())
                {
                    MethylAssayPrimerPairSet methylAssayPrimerPairSetObj = (MethylAssayPrimerPairSet) iter2.next();
                    int UTPair = methylAssayPrimerPairSetObj.getUTPPairNo(); // UTP for combine
                    primerPairSet = createPrimerPairSetObj(UMPair, UTPair, methylPairSetObj, methylAssayPrimerPairSetObj);
                    // Numbers run on from earlier keys and earlier calls, so PPairSetNo is unique
                    // within this instance and starts at 1.
                    ++itsPPairSetNo;
                    primerPairSet.setPPairSetNo(itsPPairSetNo);
                    combinedPrimerPairSetList.add(primerPairSet);
                }
            }
        } else
        {
            iter1= primerSetList2.iterator();
            while (iter1.hasNext())
            {
                MethylAssayPrimerPairSet methylPairSetObj = (MethylAssayPrimerPairSet) iter1.next();
                int UTPair = methylPairSetObj.getUTPPairNo();
                MethylPairNo = methylPairSetObj.getMPPairNo();
                //Using differnt iterator to keep reference to the first while looping
                iter2 = primerSetList1.iterator();
                while (iter2.hasNext())
                {
                    MethylAssayPrimerPairSet methylAssayPrimerPairObj = (MethylAssayPrimerPairSet) iter2.next();
                    int UMPair = methylAssayPrimerPairObj.getUMPPairNo();
                    // Argument order is swapped from the branch above so that the list1 element is
                    // always the source of MP number, sequence and strand type.
                    primerPairSet = createPrimerPairSetObj(UMPair, UTPair, methylAssayPrimerPairObj, methylPairSetObj);
                    ++itsPPairSetNo;
                    primerPairSet.setPPairSetNo(itsPPairSetNo);
                    combinedPrimerPairSetList.add(primerPairSet);
                }
            }
        }
        // If both lists are empty, nothing is combined and an empty list is stored under key 0.
        itsCartesianObjectMap.put(new Integer(MethylPairNo), combinedPrimerPairSetList);
    }

    /**
     * Flattens the list values of the map into one list, Map(K,V(1,...,N))->(V1,...,Vn)
     * @return ArrayList holding the elements of all value lists
     */
    public ArrayList prepareAllPrimerPairSetList(Map primerPairSetListMap)
    {
        Iterator iter = primerPairSetListMap.entrySet().iterator();
        while (iter.hasNext())
        {
            Map.Entry mapEntryObj = (Map.Entry) iter.next();
            ArrayList oneDimensionPrimerPairSetArrayList = (ArrayList) mapEntryObj.getValue();
            // Appends to the field, so calling this twice adds every set again.
            itsAllPrimerSetList.addAll(oneDimensionPrimerPairSetArrayList);            
        }
        return itsAllPrimerSetList;
    }

   
    /**
     * Create a map contains as key the methyl primer pair set No and values the combined primer pair set list No
     *
     * @param applyToBiologyArrayList the combined primer pair set list
     * @return Map of methyl primer pair No to the list of combined primer pair set Nos
     */
    private Map preparePrimerPairSetIndexesMap(ArrayList applyToBiologyArrayList)
    {
        Map methylPrimerSetIdexes = new HashMap();        
        ArrayList indexes;
        Iterator iter = applyToBiologyArrayList.iterator();
        for (int i = 0; i < applyToBiologyArrayList.size(); i++)
        {
            MethylAssayPrimerPairSet methylAssayPrimerPairSetObj = (MethylAssayPrimerPairSet) applyToBiologyArrayList.get(i);
            int methylPrimerPairSetNo = methylAssayPrimerPairSetObj.getMPPairNo(); // methyl no           
            if (methylPrimerSetIdexes.get(new Integer(methylPrimerPairSetNo)) != null)
            {
                ((ArrayList) methylPrimerSetIdexes.get(new Integer(methylPrimerPairSetNo))).add(new Integer(methylAssayPrimerPairSetObj.getPPairSetNo()));
            } else
            {
                indexes = new ArrayList();
                indexes.add(new Integer(methylAssayPrimerPairSetObj.getPPairSetNo()));
                methylPrimerSetIdexes.put(new Integer(methylPrimerPairSetNo), indexes);
            }
        }
        return methylPrimerSetIdexes;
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
    public MethylAssayPrimerPairSet createPrimerPairSetObj(int UMP, int UTP, MethylAssayPrimerPairSet methylAssayPrimerPairSetObj, MethylAssayPrimerPairSet methylIsobj)
    {
        MethylAssayPrimerPairSet primerPairSet = new MethylAssayPrimerPairSet();
        primerPairSet.setMPPairNo(methylAssayPrimerPairSetObj.getMPPairNo()); //methylation Primer Pair set List No key
        primerPairSet.setUMPPairNo(UMP);
        primerPairSet.setUTPPairNo(UTP);
        primerPairSet.setSeqNo(methylAssayPrimerPairSetObj.getSeqNo());
        primerPairSet.setMethylStrandOligoType(methylAssayPrimerPairSetObj.getMethylStrandOligoType());
        return primerPairSet;
    }

    public void combineMap(Map methylisomap, Map uisomap)
    {

        mapRefining(methylisomap, uisomap);
        itsAllPrimerSetList = prepareAllPrimerPairSetList(itsCartesianObjectMap);
        // Ratings, set numbers and order are updated in place on the same list that
        // getAllCombinedSetsList returns.
        MethylAssaySetsCreator.updateAvgRatings_PPairSetNo_And_SortPrimerPairSetList(itsAllPrimerSetList);

    }

    public HashMap getCombined_MPPariNo_MethylAssayPrimerPairSetObjects_Map()
    {
        return itsCartesianObjectMap;
    }

    public List getAllCombinedSetsList()
    {
        return itsAllPrimerSetList;
    }

    public static void main(String[] args)
    {

    }

}
