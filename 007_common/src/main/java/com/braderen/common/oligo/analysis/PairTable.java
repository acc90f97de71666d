/*
 * Holds a grid of InteractionMatrix tables and answers pair lookups by reading only the cell where
 * the first index is not above the second.
 */
package com.braderen.common.oligo.analysis;

class PairTable{
    InteractionMatrix tables[][];

    public PairTable(InteractionMatrix [][] mat){
        this.tables = mat;
    }

    public float lookup(int i, int j, int ai, int aj){
        // Swaps both index pairs together, so lookup(3,1,x,y) reads tables[1][3].getValue(y,x).
        if(i > j){
            int tmp = i;
            i = j;
            j = tmp;
            tmp = ai;
            ai = aj;
            aj = tmp;
        }
        return tables[i][j].getValue(ai, aj);
    }

    @Override
    public String toString(){
        // Prints cells above the diagonal and returns an empty string.
        for(int i = 0; i < tables.length; i++)
            for(int j = i+1; j < tables[i].length; j++)
                System.out.println(""+tables[i][j].toString());
        return "";
    }
}
