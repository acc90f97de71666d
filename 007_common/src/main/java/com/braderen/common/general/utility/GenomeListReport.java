/*
 * Writes an HTML page comparing the genome names hard-coded in this class with the archaeal and
 * bacterial name arrays returned by MicrobialBlastParam. The constructor does all the work. It
 * fetches the two arrays and opens the output file. Then, first for bacteria and then for archaea,
 * it writes the full hard-coded list, the names found only in the fetched array, the names found
 * only in the hard-coded list, and their counts. findMissing computes each difference as a
 * case-insensitive set difference, and writeArray prints a list through the shared writer, which
 * must already be open. main only builds one instance to run the report.
 */
package com.braderen.common.general.utility;

import com.braderen.common.blast.data.EukaryotesBlastParam;
import com.braderen.common.blast.data.MicrobialBlastParam;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: </p>
 * <p>Description: generates an HTML report comparing the genome lists of
 * MicrobialBlastParam with the genome lists held in this class</p>
 */

public class GenomeListReport{

     /**
      * Source of the comparison arrays. Field initializers run before the constructor body, so
      * this object exists by the time the constructor reads from it.
      */
     MicrobialBlastParam microbialParam = new MicrobialBlastParam();
     EukaryotesBlastParam eukaryotesParam = new EukaryotesBlastParam();

    protected String[] newArchaealNames;
    /**
     * Reference list for the archaeal section. Its length is what the report prints as the total,
     * and its entries are matched case-insensitively against newArchaealNames.
     */
    protected String[] oldArchaealNames = {
            "Aeropyrum pernix","Archaeoglobus fulgidus DSM 4304"
            ,"Halobacterium sp. NRC-1","Methanocaldococcus jannaschii DSM 2661"
            ,"Methanococcus maripaludis S2","Methanopyrus kandleri AV19"
            ,"Methanosarcina acetivorans C2A","Methanosarcina mazei Goe1"
            ,"Methanothermobacter thermautotrophicus str. Delta H"
            ,"Nanoarchaeum equitans Kin4-M","Pyrobaculum aerophilum str. IM2"
            ,"Pyrococcus abyssi","Pyrococcus furiosus DSM 3638"
            ,"Pyrococcus horikoshii","Sulfolobus solfataricus"
            ,"Sulfolobus tokodaii","Thermoplasma acidophilum"
            ,"Thermoplasma volcanium"
    };

    private String[] newBacterialNames;
    /**
     * Reference list for the bacterial section, used the same way as oldArchaealNames but against
     * newBacterialNames.
     */
    protected String[] oldBacterialNames = {
"Agrobacterium tumefaciens str. C58","Agrobacterium tumefaciens str. C58 (U. Washington)"
,"Aquifex aeolicus VF5","Bacillus anthracis str. A2012","Bacillus anthracis str. Ames"
,"Bacillus cereus ATCC 10987","Bacillus cereus ATCC 14579","Bacillus halodurans"
,"Bacillus subtilis subsp. subtilis str. 168","Bacteroides thetaiotaomicron VPI-5482"
,"Bdellovibrio bacteriovorus HD100","Bifidobacterium longum NCC2705","Bordetella bronchiseptica RB50"
,"Bordetella parapertussis 12822","Bordetella pertussis Tohama I","Borrelia burgdorferi B31"
,"Bradyrhizobium japonicum USDA 110","Brucella melitensis 16M","Brucella suis 1330","Buchnera aphidicola str. APS (Acyrthosiphon pisum)"
,"Buchnera aphidicola str. Bp (Baizongia pistaciae)","Buchnera aphidicola str. Sg (Schizaphis graminum)"
,"Burkholderia fungorum LB400","Campylobacter jejuni subsp. jejuni NCTC 11168"
,"Candidatus Blochmannia floridanus","Caulobacter crescentus CB15","Chlamydia muridarum"
,"Chlamydia trachomatis","Chlamydophila caviae GPIC","Chlamydophila pneumoniae AR39"
,"Chlamydophila pneumoniae CWL029","Chlamydophila pneumoniae J138","Chlamydophila pneumoniae TW-183"
,"Chlorobium tepidum TLS","Chromobacterium violaceum ATCC 12472","Clostridium acetobutylicum"
,"Clostridium perfringens str. 13","Clostridium tetani E88","Corynebacterium diphtheriae"
,"Corynebacterium efficiens YS-314","Corynebacterium glutamicum ATCC 13032","Coxiella burnetii RSA 493"
,"Deinococcus radiodurans R1","Enterococcus faecalis V583","Escherichia coli CFT073","Escherichia coli K12"
,"Escherichia coli O157:H7","Escherichia coli O157:H7 EDL933","Fusobacterium nucleatum subsp. nucleatum ATCC 25586"
,"Geobacter sulfurreducens PCA","Gloeobacter violaceus PCC 7421","Haemophilus ducreyi 35000HP"
,"Haemophilus influenzae Rd KW20","Helicobacter hepaticus ATCC 51449","Helicobacter pylori 26695"
,"Helicobacter pylori J99","Lactobacillus johnsonii NCC 533","Lactobacillus plantarum WCFS1"
,"Lactococcus lactis subsp. lactis","Leptospira interrogans serovar Copenhageni str. Fiocruz L1-130"
,"Leptospira interrogans serovar Lai str. 56601","Listeria innocua","Listeria monocytogenes EGD-e"
,"Mesorhizobium loti MAFF303099","Mycobacterium avium subsp. paratuberculosis str. k10","Mycobacterium bovis AF2122/97"
,"Mycobacterium leprae","Mycobacterium tuberculosis CDC1551","Mycobacterium tuberculosis H37Rv"
,"Mycoplasma gallisepticum R","Mycoplasma genitalium","Mycoplasma mycoides subsp. mycoides SC"
,"Mycoplasma penetrans","Mycoplasma pneumoniae","Mycoplasma pulmonis","Neisseria meningitidis MC58"
,"Neisseria meningitidis Z2491","Nitrosomonas europaea ATCC 19718","Nostoc sp. PCC 7120","Oceanobacillus iheyensis HTE831"
,"Onion yellows phytoplasma","Pasteurella multocida"
,"Photorhabdus luminescens subsp. laumondii TTO1","Pirellula sp. 1"
,"Porphyromonas gingivalis W83","Prochlorococcus marinus str. MIT 9313"
,"Prochlorococcus marinus subsp. marinus str. CCMP1375","Prochlorococcus marinus subsp. pastoris str. CCMP1986"
,"Pseudomonas aeruginosa PAO1","Pseudomonas putida KT2440","Pseudomonas syringae pv. tomato str. DC3000"
,"Ralstonia solanacearum","Rhodopseudomonas palustris CGA009","Rickettsia conorii","Rickettsia prowazekii"
,"Salmonella enterica subsp. enterica serovar Typhi","Salmonella enterica subsp. enterica serovar Typhi Ty2"
,"Salmonella typhimurium LT2","Shewanella oneidensis MR-1","Shigella flexneri 2a str. 2457T","Shigella flexneri 2a str. 301"
,"Sinorhizobium meliloti 1021","Staphylococcus aureus subsp. aureus MW2","Staphylococcus aureus subsp. aureus Mu50"
,"Staphylococcus aureus subsp. aureus N315","Staphylococcus epidermidis ATCC 12228"
,"Streptococcus agalactiae 2603V/R","Streptococcus agalactiae NEM316","Streptococcus mutans UA159"
,"Streptococcus pneumoniae R6","Streptococcus pneumoniae TIGR4","Streptococcus pyogenes M1 GAS","Streptococcus pyogenes MGAS315"
,"Streptococcus pyogenes MGAS8232","Streptococcus pyogenes SSI-1","Streptomyces avermitilis MA-4680"
,"Streptomyces coelicolor A3(2)","Synechococcus sp. WH 8102","Synechocystis sp. PCC 6803"
,"Thermoanaerobacter tengcongensis","Thermosynechococcus elongatus BP-1","Thermotoga maritima","Treponema denticola ATCC 35405"
,"Treponema pallidum subsp. pallidum str. Nichols","Tropheryma whipplei TW08/27","Tropheryma whipplei str. Twist"
,"Ureaplasma urealyticum","Vibrio cholerae O1 biovar eltor str. N16961","Vibrio parahaemolyticus RIMD 2210633"
,"Vibrio vulnificus CMCP6","Vibrio vulnificus YJ016","Wigglesworthia glossinidia endosymbiont of Glossina brevipalpis"
,"Wolbachia endosymbiont of Drosophila melanogaster","Wolinella succinogenes","Xanthomonas axonopodis pv. citri str. 306"
,"Xanthomonas campestris pv. campestris str. ATCC 33913","Xylella fastidiosa 9a5c"
,"Xylella fastidiosa Temecula1","Yersinia pestis CO92","Yersinia pestis KIM"
,"Yersinia pestis biovar Mediaevails str. 91001"
   };

    private String[] pendingNames;

    protected String[] extraNames;

    private PrintWriter writer = null;

/**
 * Main constructor to report
 *
 */
    public GenomeListReport(){
        // Both arrays are read before the file is opened. If either getter returns null,
        // findMissing throws inside the try below, and the report stops with a printed stack
        // trace.
        newArchaealNames = microbialParam.getArchaelGenomeNameArr();
        newBacterialNames = microbialParam.getBacterialGenomeNameArr();

        // The file name is relative, so the page is written to the JVM's working directory and
        // replaces any earlier file of that name. FileWriter failures, such as a missing or
        // read-only directory, end up in the catch.
        try {
            //generating data
            writer = new PrintWriter(new FileWriter("Latest Bacterial & Archeal Genomes.html"));
            // The body is wrapped in pre so that newlines from println and the "\n" appended by
            // findMissing show as line breaks in a browser.
            writer.println("<HTML><HEAD><title>Latest Bacterial & Archeal Genomes</title></head><body><pre>");

            writer.println("<b>All BACTERIAL Genomes List:</b>");
            writeArray(oldBacterialNames);
            // findMissing(old, new) gives names present in the fetched array but absent from the
            // hard-coded list. The List prints through toString, so two additions X and Y appear
            // as "[X", ", Y", "]" on separate lines.
            List newBactList = findMissing(oldBacterialNames, newBacterialNames);
            writer.println("<font color='blue'><b>New Genomes List</b>\n"+ newBactList);
            writer.println("</font>");
            // Swapping the arguments reverses the direction and gives hard-coded names that the
            // fetched array no longer contains.
            List removedBactList = findMissing(newBacterialNames, oldBacterialNames);
            writer.println("<font color='red'><b>Removed Genomes List:</b>\n"+ removedBactList);
            writer.println("</font>");
            // The total is the length of the hard-coded list, not of the fetched array. With 20
            // hard-coded names, 3 added and 1 removed, it still prints 20.
            writer.println("The Total No of Genomes Supporting: "+ oldBacterialNames.length);
            writer.println(newBactList.size() +" Added.");
            writer.println(removedBactList.size() +" Removed.\n\n");

            writer.println("<b>All ARCHEAL Genomes List:</b>");
            writeArray(oldArchaealNames);
            List newArchealList = findMissing(oldArchaealNames, newArchaealNames);
            writer.println("<font color='blue'><b>New Genomes List:</b>\n"+ newArchealList);
            writer.println("</font>");
            List removedArchealList = findMissing(newArchaealNames, oldArchaealNames);
            writer.println("<font color='red'><b>Removed Genomes List:</b>\n"+ removedArchealList);
            writer.println("</font>");
            writer.println("The Total No of Genomes Supporting: "+ oldArchaealNames.length);
            writer.println(newArchealList.size() +" Added.");
            writer.println(removedArchealList.size() +" Removed.");

            writer.println("</pre></body></HTML>");
            // The page only gets its closing tags if every step above succeeds. An exception jumps
            // straight to the catch and leaves the file without them.
            writer.flush();
            writer.close();
            System.out.println("DONE.");

        } catch (Exception ex) {
            // Errors are printed rather than rethrown, so code that constructs the report cannot
            // tell whether the file was written. "DONE." appears on standard output only when it
            // was.
            ex.printStackTrace();
        }
    }

     /**
      * Each element goes on its own line followed by " ,", and the opening bracket shares the
      * first element's line: {"A","B"} becomes "[A ,", "B ,", "]". This depends on writer having
      * been opened by the constructor.
      */
     private void writeArray(String[] arr){
         writer.print("[");
         for (int i=0; i<arr.length; i++){
             writer.println(arr[i] +" ,");
         }
         writer.println("]");
     }

     /**
      * a utility method to get list of elements which are missing in the first list.
      * @return List(missing)
      * @param list1, list to search for elements
      * @param list2, to compare the elements with list1
      */
     private List findMissing(String[] list1, String[] list2){
         // The result keeps list2 order, and each entry gets a trailing newline for the
         // pre-formatted page. With list1 {"Mycoplasma pulmonis"} and list2 {"MYCOPLASMA
         // PULMONIS", "Pirellula sp. 1"}, the result is ["Pirellula sp. 1\n"].
         List missing = new ArrayList();
         for (int i=0; i<list2.length; i++){
             String target = list2[i];
             boolean found = false;
             // list1 is scanned in full for every target, so the cost grows with the product of
             // the two lengths. A missing target that appears twice in list2 is reported twice. A
             // null entry in list1 never matches, while a null target throws.
             for(int j=0; j<list1.length; j++){
                 if(target.equalsIgnoreCase(list1[j])){
                    found = true; //target is present in the given set
                    break;
                 }
             }
             if(found==false) missing.add(target +"\n");
         }
         return missing;
     }

     /**
      * To stand alone testing
      */
     public static void main(String[] args){
         // Constructing the object is the whole run; the instance is not used afterwards.
         GenomeListReport rpt = new GenomeListReport();
     }

}
