/*
 * Maps each raw resource name to an int identifier. Its 23 constants run from 2131755008 to
 * 2131755030, one step per name in alphabetical order, and the private constructor prevents
 * instances.
 */
package com.torsavio.module.business;

public final class R$raw {
   /**
    * Sorts before audio_msg_play_completion because at the fifth character 'd' comes before 'o',
    * so it takes the base value 2131755008.
    */
   public static final int audido_msg_send_success = 2131755008;
   public static final int audio_msg_play_completion = 2131755009;
   public static final int image_fragment = 2131755010;
   public static final int image_vertex = 2131755011;
   public static final int incoming_call_ring = 2131755012;
   public static final int keep = 2131755013;
   public static final int liveness_approach_slowly = 2131755014;
   public static final int liveness_blink = 2131755015;
   public static final int liveness_hold_still = 2131755016;
   public static final int liveness_mouth_open = 2131755017;
   public static final int liveness_move_back = 2131755018;
   public static final int liveness_move_forward = 2131755019;
   public static final int liveness_nod = 2131755020;
   public static final int liveness_shakehead = 2131755021;
   public static final int liveness_well_done = 2131755022;
   /**
    * Follows every liveness_ entry because 'm' sorts after 'l', which puts it at offset 15, value
    * 2131755023.
    */
   public static final int megliveness_v5_t_frame = 2131755023;
   public static final int megliveness_v5_t_white = 2131755024;
   public static final int outgoing_call_ring = 2131755025;
   public static final int ptt_begin = 2131755026;
   public static final int ptt_end = 2131755027;
   public static final int receive_msg_notification = 2131755028;
   public static final int triangle_fragment = 2131755029;
   /**
    * Last entry, at offset 22 from the base, so the class holds 23 distinct identifiers with no
    * gaps.
    */
   public static final int triangle_vertex = 2131755030;

   private R$raw() {
   }
}
