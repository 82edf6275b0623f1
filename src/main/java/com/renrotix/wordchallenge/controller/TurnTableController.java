/*
 * Runs one turn on the letter table. Each touch is hit-tested against the tutorial overlay, the
 * confirm and delete buttons and the letters, and letters build up the current Word. A confirmed
 * word goes into the Timeline, plays sounds and may unlock achievements. Its labels then animate
 * into the next confirmed-word slot, and when the animation completes the table is reset with
 * unselected letter copies. The turn ends when the observed Clock notifies, or directly once every
 * word is confirmed. Pause and resume stop and restart the clock and the repeating cheering task,
 * and the constructor pauses straight away while the tutorial is shown.
 */
package com.renrotix.wordchallenge.controller;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.TimerEventFactory;
import com.renrotix.wordchallenge.WordChallengeGame;
import com.renrotix.wordchallenge.dao.CheeringDAO;
import com.renrotix.wordchallenge.dao.WordChallengeDictionary;
import com.renrotix.wordchallenge.model.Clock;
import com.renrotix.wordchallenge.model.Letter;
import com.renrotix.wordchallenge.model.Timeline;
import com.renrotix.wordchallenge.model.Word;
import com.renrotix.wordchallenge.platform.GamesServiceConnector;
import com.renrotix.wordchallenge.util.CollisionUtil;
import com.renrotix.wordchallenge.util.HandleEndTurn;
import com.renrotix.wordchallenge.util.RealNow;
import com.renrotix.wordchallenge.util.ScoreCalculator;
import com.renrotix.wordchallenge.util.SoundEffectPlayer;
import com.renrotix.wordchallenge.util.UpdateCheeringTask;
import com.renrotix.wordchallenge.view.TurnTableScreen;
import com.renrotix.wordchallenge.view.gui.controls.Label;
import com.renrotix.wordchallenge.view.gui.controls.MultiLineOverlay;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class TurnTableController implements GestureDetector.GestureListener, Observer {

    /**
     * Replaced by a list of fresh unselected copies after every confirm animation, so earlier
     * references point to the old letters.
     */
    private List<Letter> allLetters;
    /**
     * Replaced by a new empty Word on each confirm; the screen reset in the animation callback
     * reads this new instance.
     */
    private Word currentWord;
    private Timeline timeline;
    private Clock clock;
    private TweenManager tweenManager;
    private TurnTableScreen tableScreen;
    private WordChallengeDictionary dictionary;
    private CheeringDAO cheeringDAO;
    private WordChallengeGame theGame;
    /**
     * Null while paused; pause clears it and resume schedules a new task.
     */
    private Timer.Task cheeringTimer;
    private GamesServiceConnector playServiceConnector;
    private SoundEffectPlayer soundEffectPlayer;
    private boolean paused = false;
    private ScoreCalculator scoreCalculator;

    public TurnTableController(List<Letter> allLetters, Word currentWord, Timeline timeline, Clock clock,
                               WordChallengeDictionary dictionary, CheeringDAO cheeringDAO, TurnTableScreen tableScreen,
                               TweenManager tweenManager, WordChallengeGame theGame, GamesServiceConnector playServiceConnector,
                               SoundEffectPlayer soundEffectPlayer, ScoreCalculator scoreCalculator, boolean tutorialDisplayed) {
        this.allLetters = allLetters;
        this.currentWord = currentWord;
        this.timeline = timeline;
        this.clock = clock;
        // Registration means update runs whenever the clock notifies its observers.
        this.clock.addObserver(this);
        this.dictionary = dictionary;
        this.tableScreen = tableScreen;
        this.cheeringDAO = cheeringDAO;
        this.tweenManager = tweenManager;
        this.theGame = theGame;
        this.playServiceConnector = playServiceConnector;
        this.soundEffectPlayer = soundEffectPlayer;
        this.paused = false;
        this.scoreCalculator = scoreCalculator;
        // Cheering is scheduled first and then cancelled again by pause when the tutorial shows,
        // which also stops the clock until the tutorial is closed.
        initCheering();
        if (tutorialDisplayed) {
            tableScreen.makeLettersInvisible();
            pause();
        } else {
            tableScreen.getTutorialOverlay().close();
        }
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        // Read once per touch and reused as the time left passed to confirmWord.
        long timeLeft = clock.getTimeLeft(new RealNow());
        // Once time is up or every word is confirmed, touches do nothing but are still reported as
        // handled.
        if (timeLeft > 0 && !timeline.allWordsConfirmed()) {
            Vector2 touchPositionOnScreen = new Vector2(x, y);
            CollisionUtil collisionUtil = new CollisionUtil();
            MultiLineOverlay tutorialOverlay = tableScreen.getTutorialOverlay();
            // While the tutorial is open, every touch is swallowed; only a touch on the overlay
            // closes it, resumes the clock and cheering, and shows the letters.
            if (!tutorialOverlay.isClosed()) {
                if(collisionUtil.touchesSprite(touchPositionOnScreen, tutorialOverlay.getPosition())) {
                    tutorialOverlay.close();
                    resume();
                    tableScreen.makeLettersVisible();
                }
                return true;
            }
            // The confirm area is tested before delete and the letters, so a button wins where it
            // overlaps a letter.
            if (collisionUtil.touchesSprite(touchPositionOnScreen, tableScreen.getConfirmButtonPosition())) {
                // An invalid or already confirmed word is ignored without feedback.
                if (currentWord.isValid() && !timeline.alreadyConfirmed(currentWord)) {
                    // Length and text are captured before confirmWord replaces currentWord;
                    // unlockAchievements also reads currentWord, so it must run before the
                    // confirm.
                    int wordLength = currentWord.getLength();
                    String word = currentWord.toString();
                    unlockAchievements();
                    playShotSound(wordLength);
                    confirmWord(timeLeft);
                    tableScreen.updateCheering(cheeringDAO.getPraise(word));
                }
            } else if (collisionUtil.touchesSprite(touchPositionOnScreen, tableScreen.getDeleteButtonPosition())) {
                if (!currentWord.isEmpty()) {
                    removeTrailingLetter();
                    soundEffectPlayer.playDropSound();
                }
            } else {
                // Takes the first unselected letter under the touch and stops; already selected
                // letters are skipped, so a letter can't be used twice in one word.
                for (Letter letter : allLetters) {
                    if (collisionUtil.touchesSprite(touchPositionOnScreen, tableScreen.getLetterPosition(letter))) {
                        if (!letter.isSelected()) {
                            addLetterToWord(letter);
                            soundEffectPlayer.playLoadSound();
                            break;
                        }
                    }
                }
            }
        }
        return true;
    }


    /**
     * Worked values: 4 letters give 1 shot, 5 or 6 give 2, 7 or 8 give 3, and 9 or more give 4.
     */
    private void playShotSound(int letters) {
        int numberOfShots = 1;
        if (letters >= 9) {
            numberOfShots = 4;
        } else if (letters >= 7) {
            numberOfShots = 3;
        } else if (letters >= 5) {
            numberOfShots = 2;
        }
        soundEffectPlayer.playShotSound(numberOfShots);
    }

    private void unlockAchievements() {
        int wordLength = currentWord.getLength();
        // Only non-trial matches and words of 7 or more letters count. The count starts at one for
        // the word being confirmed and adds each confirmed word of equal length. Example: a second
        // 7-letter word with one earlier 7-letter word gives count 2 and calls the two-words
        // unlock with 7. A count of 4 or more unlocks nothing.
        if (!theGame.getCurrentMatch().isTrialMatch() && wordLength >= 7) {
            int count = 1;
            List<String> words = timeline.getConfirmedWords();
            for (String word : words) {
                if (word.length() == wordLength) {
                    count++;
                }
            }
            if(count == 1)
                playServiceConnector.unlockAchievementLongWord(wordLength);
            else if(count == 2)
                playServiceConnector.unlockAchievement2LongWords(wordLength);
            else if(count == 3)
                playServiceConnector.unlockAchievement3LongWords(wordLength);
        }
    }

    private synchronized void confirmWord(long timeLeft) {
        // The word is stamped with elapsed time, the per-turn constant minus the time left.
        timeline.confirmWord(currentWord, Clock.TIME_PER_TURN_IN_SECONDS - timeLeft);
        String confirmedWord = currentWord.toString();
        currentWord = new Word(dictionary, scoreCalculator);
        // When the last word is confirmed, update is called directly with the clock, so its
        // instanceof check passes and it schedules the turn end and cancels cheering before the
        // clock is stopped.
        if (timeline.allWordsConfirmed()) {
            update(clock, null);
            clock.stopClock(timeLeft);
        }

        tableScreen.fireExplosionEffect();
        // A sequence wrapping one parallel block, so the letter tweens and the score-label tweens
        // run at the same time.
        aurelienribon.tweenengine.Timeline animationTimeline = aurelienribon.tweenengine.Timeline.createSequence();
        animationTimeline = animationTimeline.beginParallel();
        Label nextConfirmedWordLabel = tableScreen.getNextEmptyConfirmedWordLabel();
        float totalOffsetX = 0;

        // Each letter label flies to the slot's x plus the summed text widths of the labels before
        // it, and to the slot's y minus its height, so the letters line up as a word.
        for (Label wordLabel : tableScreen.getCurrentWordLabels()) {
            animationTimeline.push(Tween.to(wordLabel, 0, 1)
                    .target(nextConfirmedWordLabel.getPosition().x + totalOffsetX,
                            nextConfirmedWordLabel.getPosition().y - nextConfirmedWordLabel.getPosition().height, 0));
            totalOffsetX += wordLabel.getNecessaryTextWidth();
        }

        Label scoreLabel = tableScreen.getScoreLabel();
        // The label shows the confirmed word's score with a plus sign, computed from the text
        // saved before currentWord was replaced.
        scoreLabel.setText("+" + scoreCalculator.calculateWordScore(confirmedWord));
        scoreLabel.setVisible(true);
        // A nested sequence inside the parallel block: two half-second tweens on the score label
        // at the same position, the third target value going to 1 and then back to 0.
        animationTimeline.beginSequence();
        animationTimeline.push(Tween.to(scoreLabel, 0, 0.5f).target(scoreLabel.getPosition().x, scoreLabel.getPosition().y, 1));
        animationTimeline.push(Tween.to(scoreLabel, 0, 0.5f).target(scoreLabel.getPosition().x, scoreLabel.getPosition().y, 0));
        // The two end calls close the nested sequence and then the parallel block.
        animationTimeline = animationTimeline.end().end();
        // The callback is set on the started timeline and runs when the animation completes; only
        // then are the letters replaced and the table reset.
        animationTimeline.start(tweenManager).setCallback(new TweenCallback() {

            @Override
            public void onEvent(int type, BaseTween<?> source) {
                allLetters = createLetterCopies();
                tableScreen.resetTableForNewWord(currentWord, allLetters, timeline);
            }
        });
    }

    private List<Letter> createLetterCopies() {
        List<Letter> copy = new ArrayList<Letter>();
        for (Letter letter : allLetters) {
            // Keeps the original order so table positions stay in step with the new list.
            copy.add(letter.createUnselectedCopy());
        }
        return copy;
    }

    private void removeTrailingLetter() {
        Letter removedLetter = currentWord.removeTrailingLetter();
        // A null result means nothing was removed, and then no view update happens.
        if (removedLetter != null) {
            removedLetter.deselect();
            tableScreen.rollbackLetterSelection(removedLetter);
            updateConfirmOrDeleteButton();
            tableScreen.updateCurrentWordView();
        }
    }

    private void addLetterToWord(final Letter letter) {
        letter.select();
        tableScreen.animateLetterSelection(letter);
        currentWord.addLetter(letter);
        updateConfirmOrDeleteButton();
        tableScreen.updateCurrentWordView();
    }

    /**
     * Only the confirm button is toggled, using the same validity and duplicate test that
     * touchDown applies.
     */
    private void updateConfirmOrDeleteButton() {
        if (currentWord.isValid() && !timeline.alreadyConfirmed(currentWord)) {
            tableScreen.activateConfirmButton();
        } else {
            tableScreen.deactivateConfirmButton();
        }
    }

    /**
     * The remaining gestures return false and are left unhandled.
     */
    @Override
    public boolean tap(float x, float y, int count, int button) {
        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    @Override
    public void pinchStop() {
    }

    @Override
    public void update(Observable observable, Object arg) {
        // Any notification from a Clock schedules a one-time HandleEndTurn with a delay of 1 and
        // stops the cheering task.
        if (observable instanceof Clock) {
            new TimerEventFactory().createOneTimeEvent(new HandleEndTurn(theGame), 1);
            cheeringTimer.cancel();
        }
    }

    public void cleanUp() {
        // Cancels the task but leaves the field set.
        if (cheeringTimer != null) {
            cheeringTimer.cancel();
        }
    }

    public void pause() {
        if (cheeringTimer != null) {
            cheeringTimer.cancel();
        }
        // Cleared so resume can schedule a fresh task; the clock is stopped at the real current
        // time.
        cheeringTimer = null;
        clock.stopClock(new RealNow());
        paused = true;
    }

    public void resume() {
        initCheering();
        clock.resumeClock(new RealNow());
        paused = false;
    }

    private void initCheering() {
        UpdateCheeringTask updateCheering = new UpdateCheeringTask(cheeringDAO, clock, tableScreen, theGame.getCurrentMatch());
        // First run after 2, then every 15, in the factory's time units; the task reads the clock,
        // screen and current match each time.
        cheeringTimer = new TimerEventFactory().createTaskScheduledAtFixedRate(updateCheering, 2, 15);
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isTutorialDisplayed() {
        // Reads the screen's overlay state rather than the paused flag, which pause also sets
        // outside the tutorial.
        return tableScreen.showsTutorialOverlay();
    }
}
