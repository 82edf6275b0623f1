/*
 * A libGDX timer task that picks a cheering message from the time left on the clock and shows it
 * on the turn table screen. Each time it runs, it reads the clock and either fetches a cheering
 * from the DAO or uses the empty one.
 */
package com.renrotix.wordchallenge.util;

import com.badlogic.gdx.utils.Timer;
import com.renrotix.wordchallenge.dao.CheeringDAO;
import com.renrotix.wordchallenge.dao.CheeringType;
import com.renrotix.wordchallenge.dto.MatchDto;
import com.renrotix.wordchallenge.model.Cheering;
import com.renrotix.wordchallenge.model.Clock;
import com.renrotix.wordchallenge.view.TurnTableScreen;

public class UpdateCheeringTask extends Timer.Task {

	private CheeringDAO cheeringDAO;
	private Clock clock;
	private TurnTableScreen gameTableScreen;
	private MatchDto match;
	
	public UpdateCheeringTask(CheeringDAO cheeringDAO, Clock clock, TurnTableScreen gameTableScreen, MatchDto match) {
		this.cheeringDAO = cheeringDAO;
		this.gameTableScreen = gameTableScreen;
		this.clock = clock;
		this.match = match;
	}
	
	@Override
	public void run() {
		
		// Splits the time into quarters of 30 seconds. More than 90 seconds left gives the
		// beginning cheering, fewer than 30 gives the finish cheering, and 30 to 90 inclusive
		// shows nothing.
		int oneFourthOfTime = 30;
		
		if (clock.getTimeLeft(new RealNow()) > oneFourthOfTime * 3) {
			
			Cheering beginning = cheeringDAO.getCheering(CheeringType.BEGINNING);
			
			showOnScreen(beginning);
		
		} else {
			
			// Reads the clock a second time, so the time left can differ slightly from the first
			// check.
			if (clock.getTimeLeft(new RealNow()) < oneFourthOfTime) {
				
				// The finish cheering depends on the current player's score in the match given at
				// construction.
				Cheering finish = cheeringDAO.getFinishCheering(match.getCurrentPlayerScore());
				
				showOnScreen(finish);
				
			} else {
				
				showOnScreen(Cheering.EMPTY_CHEERING);
				
			}
			
		}
		
	}

	private void showOnScreen(Cheering cheering) {
		
		gameTableScreen.updateCheering(cheering);
		
	}
	
}
