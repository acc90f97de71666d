/*
 * Adds an integer probe type to the base probe; the FRETProbe copy constructor carries the type
 * over, and toString prints probe number, base text and type on one tab-separated line.
 */
package com.braderen.common.fret.data;

import com.braderen.common.probe.data.Probe;

public class FRETProbe extends Probe
{
  private int itsProbeType;

  public FRETProbe()
  {

  }

  /**
   * Built from a plain Probe, the type stays 0 until setProbeType is called.
   */
  public FRETProbe( Probe p )
  {
    super( p );
  }

  public FRETProbe( FRETProbe p )
  {
    super( p );
    this.itsProbeType = p.itsProbeType;
  }

  public void setProbeType( int probeType )
  {
    this.itsProbeType = probeType;
  }

  public int getProbeType()
  {
    return this.itsProbeType;
  }

  @Override
  public String toString()
  {
    StringBuffer sb = new StringBuffer( "Probe No " );
    sb.append( getProbeNo() + "\t" );
    sb.append( super.toString() + "\t" );
    sb.append( itsProbeType + "\n" );
    return sb.toString();
  }
}
