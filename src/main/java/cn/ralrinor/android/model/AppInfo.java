/*
 * One row of the ad status table: row id, ad id and status as ints, each zero until set.
 */
package cn.ralrinor.android.model;

public class AppInfo
{
  int rowId;
  int adId;
  int status;

  public int getRowId()
  {
    return this.rowId;
  }
  public void setRowId(int rowId) {
    this.rowId = rowId;
  }
  public int getAdId() {
    return this.adId;
  }
  public void setAdId(int adId) {
    this.adId = adId;
  }
  public int getStatus() {
    return this.status;
  }
  public void setStatus(int status) {
    this.status = status;
  }

  @Override
  public String toString()
  {
    // Produces "rowId-adId-status", for example "1-42-0", which is used in debug logs.
    return (getRowId() + "-" + getAdId() + "-" + getStatus());
  }
}
