/*
 * Callback interface whose one method receives a points name, an int amount and a double total.
 */
package com.myapp.points;

public interface ol
{
  void onReceiveJifen(String pointsName, int points, double total);
}
