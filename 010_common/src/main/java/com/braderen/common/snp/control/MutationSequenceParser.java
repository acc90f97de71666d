package com.braderen.common.snp.control;

import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.snp.data.Mutation;
import com.braderen.common.snp.data.MutationValidator;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Splits text like "AC[A/G]TT" into plain bases (result) and Mutation objects whose start
 * positions are 1-based into those bases. Neither result nor mutations is reset between
 * parseSequence calls.
 */
public class MutationSequenceParser {

    
    List mutations = new ArrayList();
    String result = "";
   
	// Progress bar that shows the loading status.
    private ProgressBarModel progressBarModel = null;

    /**
     * Extracts the plain bases and the bracketed mutations from the sequence.
     * Mutations whose wild segment has 30 or more bases are skipped.
     * @param sequence
     * @return the filtered bases of the sequence
     */
    public String parseSequence( String sequence ){
    	int firstSquareIndex=0,lastSquareIndex=0;
    	//position from which the next brackets are searched
    	int searchIndex=0;
    	// The first pass keeps the listed letters plus '[', '/', ']' and '-', so the bracket
    	// structure survives. Only a, c, g and t are kept in lowercase, so "n" is dropped while
    	// "N" is kept.
    	char validBase[] = {'a','c','g','t','A','C','G','T','M','R','W','S',
				'Y','K','V','H','D','B','N','[','/',']','-'};
        StringBuffer temp = new StringBuffer();

        for(int i=0;i<sequence.length();i++)
        {
            for(int j=0;j<validBase.length;j++)
            {
                char c = sequence.charAt(i);
                if(c == validBase[j])
                {
                    temp.append(c);
                    break;
                }
            }
        }

        sequence = temp.toString();

        while(true)
        {
            firstSquareIndex = sequence.indexOf("[",searchIndex);
            lastSquareIndex = sequence.indexOf("]",searchIndex);
            // Ends when either bracket is missing after searchIndex; the rest is appended with its
            // brackets filtered out.
            if(firstSquareIndex==-1 || lastSquareIndex==-1)
            {
            	break;
            }
            if(firstSquareIndex>-1 && firstSquareIndex < (lastSquareIndex))
            {
            

                result += sequence.substring(searchIndex,firstSquareIndex);
                                   
                result = filterBases(result);
                String entireMutation = "";

                //we handle the case for the DIP mutations which have great
                //sequences -[...]AAABBB[.../...]CCC
                if(sequence.indexOf('[',firstSquareIndex+1)!=-1 && sequence.indexOf('[',firstSquareIndex+1) < lastSquareIndex)
                {
                    result += sequence.substring(firstSquareIndex,sequence.indexOf('[',firstSquareIndex+1));
                    result = filterBases(result);
                    firstSquareIndex = sequence.indexOf('[',firstSquareIndex+1);
                }
                entireMutation = sequence.substring(firstSquareIndex+1,lastSquareIndex);
                //we handle the case for the DIP mutations which have great
                //sequences [.../...]AAABBB-[.../...]
                //we consider that as part of the current sequence, even if it is a mutation
                int tempFirstSquareIndex = -1;
                // If a '[' is still inside, the text before the last one is taken as plain bases.
                if((tempFirstSquareIndex = entireMutation.lastIndexOf('['))!=-1)
                {
                    String tempSeq = entireMutation.substring(0,tempFirstSquareIndex);
                    result += tempSeq;
                    result = filterBases(result);
                    entireMutation = entireMutation.substring(tempFirstSquareIndex + 1 );
                }
                
                StringTokenizer mutationTokens = new StringTokenizer(entireMutation,
							     "/",
							     false);
                String mutantSequence = "";
                String mutant1 = "";
                try
                {
                    // Empty brackets yield no token, leaving mutant1 empty.
                    mutant1 = mutationTokens.nextToken();
		}catch(Exception nse)
		{
		    //do nothing
		}

                String featureSite = "";
                int wildSegmentPos = -1;

                //we are not interested in the wild segment string as we are always going to predict in this program.
				//too long a wild segment is discarded
                if(!mutant1.startsWith("-"))
                {
                    // 1-based position of mutant1's first base: result "ACG" followed by "[T/C]"
                    // gives 4.
                    wildSegmentPos = result.length() + 1;//since the mutation 1(A/G) is always valid, so always take the wild type of mutation 1
                    result += mutant1;
                    result = filterBases(result);
                    mutantSequence = mutant1;

                }
                //else this mutant is the D/A case for a D/D + In
                 //or the case is D/D ? we will validate it later after making the mutation objects
                 else
                 {
                 	wildSegmentPos = result.length() + 1;
                    mutantSequence = "";
                    String featureType = "DIP case A";
                 }
                 // Set before validation, so a rejected mutation's text is still consumed and its
                 // first variant stays in result.
                 searchIndex = lastSquareIndex + 1;

                //validate the mutation, to check whether it is correct format
                //if yes, then create the required mutation and add it to the list
                //else ignore the mutation..

                // we do not include mutations which are larger than certain length

                MutationValidator mutationValidator = new MutationValidator( entireMutation );
                boolean validAFormatMutantSite = mutationValidator.isValidMutantInputFormat();
                boolean validMutation = mutationValidator.isMutantValidBasedOnMutationType();
                List sites = mutationValidator.getValidMutantList();

                //site is a valid mutation site
                if( !sites.isEmpty() && mutationValidator.getWildBases().length()<30 )
                {
		    String wildBases = mutationValidator.getWildBases();
		    String mutationType = mutationValidator.getMutantType();
                    
                    String mutantSite = "";
                    String mutantSites = "[";
                    // Sites are joined without a separator inside mutantSites and with '/' in
                    // mutantSite.
                    for( int counter = 0; counter <sites.size(); counter++ )
                    {
                        mutantSites = mutantSites + sites.get(counter).toString();
                        mutantSite += sites.get(counter).toString();
                        if(!(counter == sites.size() - 1)){
                            mutantSite += "/";

                        }
                    }
                    mutantSites += "]";
                    Mutation mutation = new Mutation();
                    mutation.setStartPos(wildSegmentPos);
                    mutation.setWildBases(wildBases);
                    mutation.setMutationSite(mutantSites);
                    //we change the feature from mutant1/mutant 2 etc to mutantsite
                    mutation.setFeatureBases(wildBases + "/" +mutantSite);

                    mutation.setFeatureType(mutationType);
                    mutations.add( mutation);
                }
            }else{
           	 //both the open and the close square brackets are crossed conditions - [/] /[ etc
               	result += sequence.substring(searchIndex,firstSquareIndex);
                result = filterBases(result);
                // The next ']' search starts at '[', so the stray ']' before it is skipped and
                // filterBases removes it.
                searchIndex = firstSquareIndex;
            }
        }

        result += sequence.substring(searchIndex);
        result = filterBases(result);
        return result;
    }
    
    public String getSequence(){
    	return result;
    }
    
    public List getMutations(){
    	return mutations;
    }
    
	public void setProgressBarModel(ProgressBarModel model){
		this.progressBarModel = model;
	}
		
	/**
	 * Keeps only the listed letters: "a[C/-]n" gives "aC".
	 */
	public String filterBases(String temp)
    	{
        char validBase[] = {'a','c','g','t','A','C','G','T','M','R','W','S',
                            'Y','K','V','H','D','B','N'};
        StringBuffer bases = new StringBuffer("");

        for(int i=0;i<temp.length();i++)
        {
            for(int j=0;j<validBase.length;j++)
            {
                char c = temp.charAt(i);
                if(c == validBase[j])
                {
                    bases.append(c);
                    break;
                }
            }
        }
        return bases.toString();

    }
}
