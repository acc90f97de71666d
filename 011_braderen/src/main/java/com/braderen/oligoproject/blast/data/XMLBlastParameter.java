/*
 * Adapts a BLAST search set up in the application to the BlastParameter interface. Each getter
 * reads its value either from the search's data model (the BLAST definition) or from the user's
 * selection model. getResultParam, getSearchType, getGenomeType and getURLString turn those values
 * into request text, numeric codes and a server address. The data model's search type string
 * decides both code mappings and whether the URL comes from the data model or from the selected
 * server name. Apart from the advanced options copied in the constructor, the RID is the only
 * value kept in the object itself, so setRIDParam must run before getRIDParam returns anything.
 */
package com.braderen.oligoproject.blast.data;

import com.braderen.common.blast.data.BlastParameter;
import com.braderen.common.blast.data.BlastSelectionModel;

import java.util.Locale;

public class XMLBlastParameter extends BlastParameter{
	BlastDataModel 		itsBlastDataModel;
	BlastSelectionModel itsBlastSelectionModel;
	
	String			itsRidQuery;
	
	/**
	 * For a Desktop BLAST the advanced options are read into the inherited itsAdvCmd once, here,
	 * rather than on each call; other search types leave itsAdvCmd as the superclass set it.
	 */
	public XMLBlastParameter(BlastDataModel bmodel,BlastSelectionModel smodel)
	{
		itsBlastDataModel = bmodel;
		itsBlastSelectionModel=smodel;
		
		if(itsBlastDataModel.getSearchType().equals("Desktop BLAST")){
			itsAdvCmd = itsBlastSelectionModel.getAdvParam().getAdv_AdvOptions();
		}
			
	}
	
	/**
	 * Leaves both models null, so of this class's methods only setRIDParam and getRIDParam work on
	 * such an object; every other method here reads a model.
	 */
	public XMLBlastParameter()
	{
		
	}
	
	public void setDbRootLoc(String proDbLocRoot){
		itsBlastSelectionModel.setDesktopBlastDbLoc(proDbLocRoot);
		
	}
	@Override
	public String getDbRootLoc(){
		return itsBlastSelectionModel.getDesktopBlastDbLoc();
				
	}
	
	public void setRIDParam(String 	ridstr)
	{
		itsRidQuery=ridstr;
	}
	
	
	@Override
	public String getRIDParam()
	{
		return itsRidQuery;
	}
	
	@Override
	public String getExpect()
	{
		return itsBlastSelectionModel.getAdvParam().getExpect();
	}
	
	@Override
	public String getAlignment()
	{
		return itsBlastDataModel.getAlignment();
	}
	
	@Override
	public String getDescription()
	{
		return itsBlastDataModel.getDescription();
	}
	
	@Override
	public boolean getNcbiGi()
	{
		return itsBlastSelectionModel.getAdvParam().getAdv_NcbiGi();
	}
	
	@Override
	public boolean getFilter()
	{
		return itsBlastSelectionModel.getAdvParam().getAdv_Filter();
	}

	@Override
	public String getResultParam()
	{
		
		// The query options, FORMAT_TYPE the result format, come first and the string always ends
		// with "&RID=" and no value, so whatever is concatenated onto the result becomes the RID value.
		String retstr="FORMAT_OBJECT=Alignment&FORMAT_TYPE="+getOutputFormat()+"&CLIENT=web&CMD=Get&PAGE=Nucleotides&RTOE=11&STEP_NUMBER=1&HITLIST_SIZE=500&SHOW_OVERVIEW=no";
		retstr=retstr+"&DESCRIPTIONS="+getDescription()+"&ALIGNMENTS="+getAlignment();
		// The NCBI_GI flag comes from the selection model's advanced options, but the value sent
		// comes from the data model.
		if(getNcbiGi())
			retstr=retstr+"&NCBI_GI="+itsBlastDataModel.getNcbiGi();
		retstr=retstr+"&RID="; 
		return retstr;
	}
	
	/**
	 * The result format the search's BLAST definition asks for, HTML when it names none.
	 */
	@Override
	public String getOutputFormat()
	{
		String format = itsBlastDataModel.getOutputFormat();
		return format != null ? format : super.getOutputFormat();
	}
	
	@Override
	public String getGenome()
	{
		
		return itsBlastSelectionModel.getGenomeName();
	}
	
	@Override
	public String getServerName()
	{
		
		return itsBlastSelectionModel.getServerTxt();
	}
	
	
	@Override
	public String getDataBase()
	{
		
		
		return itsBlastDataModel.getDataBase(itsBlastSelectionModel.getDatabaseIndex());
	}
	
	@Override
	public int getGenomeType()
	{
		
		// Genome code: Microbial Genome BLAST gives 2 and Human Genome BLAST gives 1; any other
		// type, including Eukaryotic, nr and Desktop, gives 3.
		String tste=itsBlastDataModel.getSearchType();
		if(tste.equals("Microbial Genome BLAST"))
			return 2;
		else if(tste.equals("Human Genome BLAST"))
			return 1;
		return 3;
		
	}
	
	@Override
	public int getSearchType()
	{
		
		String tste=itsBlastDataModel.getSearchType();
		if(tste.equals("Microbial Genome BLAST"))
			return 1;
		else if(tste.equals("Human Genome BLAST"))
			return 0;
		else if(tste.equals("Eukaryotic Genome BLAST"))
			return 3;
		else if(tste.equals("Local Database BLAST"))
			return 2;
		else if(tste.equals("nr BLAST"))
			return 4;
		else if(tste.equals("Desktop BLAST"))
			return 6;
		
		// An unrecognised search type string also yields 0, the same code as Human Genome BLAST.
		return 0;
		
	}
	
	@Override
	public String getURLString()
	{
		// search type 2 (local database) builds the URL from the configured server name
		if(getSearchType()!=2)
		{	
			return itsBlastDataModel.getURLString();
		}
		else
		{
			String sevname=getServerName();
			System.out.println("Server ANme +++++++++++++================+++++++++============"+sevname);
			if(sevname.toUpperCase(Locale.ENGLISH).startsWith("HTTP://")==false && sevname.toUpperCase(Locale.ENGLISH).startsWith("HTTPS://")==false)
				sevname="http://"+sevname+itsBlastDataModel.getLocalURLString();
			else
				sevname=sevname+itsBlastDataModel.getLocalURLString();
			System.out.println("URL STRING +++++++=============++++++++++++++++============"+sevname);
			return sevname;
		}
	}

}
