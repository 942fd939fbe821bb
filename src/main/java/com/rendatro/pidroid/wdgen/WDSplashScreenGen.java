/*
 * Describes the splash screen shown while the application loads, returning string resource ids for
 * title, version and loading message, with the loading animation on. The image and logo ids are 0,
 * and the background is a three-stop gradient.
 */
package com.rendatro.pidroid.wdgen;

import com.rendatro.pidroid.R;

public class WDSplashScreenGen implements fr.pcsoft.wdjava.core.application.IWDSplashScreen
{
   public int getIdImageFond()
   {
      return 0;
   }

   public int getIdNomApplication()
   {
      return R.string.splashscreen_title;
   }

   public int getIdInfoVersion()
   {
      return R.string.splashscreen_version;
   }

   public int getIdLogo()
   {
      return 0;
   }

   public boolean isAvecAnimationChargement()
   {
      return true;
   }

   public int getIdMessageChargement()
   {
      return R.string.splashscreen_message;
   }

   public int getCouleurLibelle()
   {
      return 6645093;
   }

   public int getCouleurFond()
   {
      return 0;
   }

   public fr.pcsoft.wdjava.ui.style.degrade.IWDDegrade getFondDegrade()
   {
      // The gradient takes three colors, the first and last being the same, with 90 as its angle
      // argument and a single intermediate position of 50.
      return fr.pcsoft.wdjava.ui.style.degrade.WDDegradeFactory.creerDegrade_GEN(new int[]{11842740,16777215,11842740},90,new int[]{50});
   }

} // class
