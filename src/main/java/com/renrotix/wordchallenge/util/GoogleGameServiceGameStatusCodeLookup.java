/*
 * Turns an integer status code into a localized message for display, using the string resources of
 * the activity passed in. getString maps each recognised code to its own resource, and any other
 * code to a shared "unknown" message, so it never returns without a string.
 */
package com.renrotix.wordchallenge.util;

import com.renrotix.wordchallenge.R;
import com.renrotix.wordchallenge.WordChallengeActivity;

public class GoogleGameServiceGameStatusCodeLookup {

	/**
	 * Supplies the resource lookup, so it must not be null when getString is called. Strings are
	 * resolved through it, so their language follows that activity's current configuration.
	 */
	private WordChallengeActivity activity;
	
	public GoogleGameServiceGameStatusCodeLookup(WordChallengeActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Resolves the message again on every call instead of caching it. Calling it twice with the
	 * same code therefore costs two resource lookups.
	 */
	public String getString(int code) {
		
		String result;
		
		// The cases are not in numeric order, for example 15 comes before 14 and 3000 comes after
		// 3003. Case order has no effect because every label is distinct; to add a code, add one
		// more case with its own label.
		switch (code) {
	        case 0: 
	        	result = activity.getString(R.string.gsc_ok); 
	        	break;

	        case 1:
	        	result = activity.getString(R.string.gsc_internal_error); 
	        	break;

	        case 2: 
	        	result = activity.getString(R.string.gsc_client_reconnect_required); 
	        	break;

	        case 3: 
	        	result = activity.getString(R.string.gsc_network_error_stale_data); 
	        	break;

	        case 4: 
	        	result = activity.getString(R.string.gsc_network_error_no_data); 
	        	break;

	        case 5: 
	        	result = activity.getString(R.string.gsc_network_error_operation_deferred); 
	        	break;

	        case 6: 
	        	result = activity.getString(R.string.gsc_network_error_operation_failed); 
	        	break;

	        case 7: 
	        	result = activity.getString(R.string.gsc_licence_check_failed); 
	        	break;

	        case 8: 
	        	result = activity.getString(R.string.gsc_app_misconfigured); 
	        	break;

	        case 9: 
	        	result = activity.getString(R.string.gsc_game_not_found); 
	        	break;

	        // Codes 10 to 13 have no case here, so they reach the default branch and show the
	        // unknown message.
	        case 15:
	        	result = activity.getString(R.string.gsc_timeout); 
	        	break;

	        case 14:
	        	result = activity.getString(R.string.gsc_interrupted); 
	        	break;

	        // Codes from 3000 upward sit in groups such as 3000–3003, 6000–6004, 6500–6507 and
	        // 7000–7007. Each group is matched value by value, so a code inside a group's range
	        // that has no case, such as 7006, still falls to the default.
	        case 3001: 
	        	result = activity.getString(R.string.gsc_achievement_unknown); 
	        	break;

	        case 3002: 
	        	result = activity.getString(R.string.gsc_achievement_not_incremental); 
	        	break;

	        case 3003: 
	        	result = activity.getString(R.string.gsc_achievement_unlocked); 
	        	break;

	        case 3000: 
	        	result = activity.getString(R.string.gsc_achievement_unlock_failure); 
	        	break;

	        case 6003: 
	        	result = activity.getString(R.string.gsc_multiplayer_disabled); 
	        	break;

	        case 6000: 
	        	result = activity.getString(R.string.gsc_multiplayer_error_creation_not_allowed); 
	        	break;

	        case 6002: 
	        	result = activity.getString(R.string.gsc_multiplayer_error_invalid_mulitplayer_type); 
	        	break;

	        case 6004: 
	        	result = activity.getString(R.string.gsc_multiplayer_error_invalid_operation); 
	        	break;

	        case 6001: 
	        	result = activity.getString(R.string.gsc_multiplayer_error_not_trusted_tester); 
	        	break;

	        case 6505: 
	        	result = activity.getString(R.string.gsc_match_error_already_rematched); 
	        	break;

	        case 6501: 
	        	result = activity.getString(R.string.gsc_match_error_inactive_match); 
	        	break;

	        case 6504: 
	        	result = activity.getString(R.string.gsc_match_error_invalid_match_results); 
	        	break;

	        case 6502: 
	        	result = activity.getString(R.string.gsc_match_error_invalid_match_state); 
	        	break;

	        case 6500: 
	        	result = activity.getString(R.string.gsc_match_error_invalid_participant_state); 
	        	break;

	        case 6507: 
	        	result = activity.getString(R.string.gsc_match_error_locally_modified); 
	        	break;

	        case 6503: 
	        	result = activity.getString(R.string.gsc_match_error_out_of_date_version); 
	        	break;

	        case 6506: 
	        	result = activity.getString(R.string.gsc_match_not_found); 
	        	break;

	        case 7007: 
	        	result = activity.getString(R.string.gsc_operation_in_flight); 
	        	break;

	        case 7003: 
	        	result = activity.getString(R.string.gsc_participant_not_connected); 
	        	break;

	        case 7000: 
	        	result = activity.getString(R.string.gsc_real_time_connection_failed); 
	        	break;

	        case 7005: 
	        	result = activity.getString(R.string.gsc_real_time_inactive_room); 
	        	break;

	        case 7001: 
	        	result = activity.getString(R.string.gsc_real_time_message_send_failed); 
	        	break;

	        case 7004: 
	        	result = activity.getString(R.string.gsc_real_time_room_not_joined); 
	        	break;

	        case 2000: 
	        	result = activity.getString(R.string.gsc_update_partial_success); 
	        	break;

	        case 2001: 
	        	result = activity.getString(R.string.gsc_update_total_failure); 
	        	break;

	        case 7002:
	        	result = activity.getString(R.string.gsc_invalid_real_time_room_id); 
	        	break;

	        // Returns at once instead of assigning result, so the shared return below is reached
	        // only by the listed cases.
	        default: 
	        	return activity.getString(R.string.gsc_unknwon);
	    }
		
		return result;
		
	}
	
	
	
}
