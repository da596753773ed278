/*
 * Maps each mipmap image name to an int resource identifier, held as constants on a class that
 * cannot be instantiated. Its 19 values run one step apart from 2131623936 to 2131623954 in
 * alphabetical order of name.
 */
package com.torsavio.module.business;

public final class R$mipmap {
   public static final int ic_cancel = 2131623936;
   public static final int ic_chat_add = 2131623937;
   public static final int ic_chat_emo = 2131623938;
   public static final int ic_chat_keyboard = 2131623939;
   public static final int ic_chat_menu = 2131623940;
   public static final int ic_chat_voice = 2131623941;
   public static final int ic_launcher = 2131623942;
   public static final int ic_launcher_round = 2131623943;
   public static final int ic_ptt = 2131623944;
   public static final int ic_volume_1 = 2131623945;
   public static final int ic_volume_2 = 2131623946;
   public static final int ic_volume_3 = 2131623947;
   public static final int ic_volume_4 = 2131623948;
   public static final int ic_volume_5 = 2131623949;
   public static final int ic_volume_6 = 2131623950;
   public static final int ic_volume_7 = 2131623951;
   public static final int ic_volume_8 = 2131623952;
   /**
    * Sorts after ic_volume_8 because digits come before letters, so it gets 2131623953, and
    * ic_volume_wraning follows at 2131623954.
    */
   public static final int ic_volume_cancel = 2131623953;
   public static final int ic_volume_wraning = 2131623954;

   private R$mipmap() {
   }
}
