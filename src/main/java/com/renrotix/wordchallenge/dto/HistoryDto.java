/*
 * Keeps a player's match statistics: won, lost and tie totals, the number of games started today,
 * the date of the last game, and one OpponentHistory per opponent id. The increment methods bump
 * the totals and the matching opponent entry, creating that entry the first time an id appears.
 * addResults sums another history into this one, while unionWith builds a new history from
 * per-opponent unions. Histories round-trip through Gson JSON, optionally compressed, and
 * fromJson(byte[]) accepts either form.
 */
package com.renrotix.wordchallenge.dto;

import com.badlogic.gdx.Gdx;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renrotix.wordchallenge.util.CustomDateDeserializer;
import com.renrotix.wordchallenge.util.DateUtil;
import com.renrotix.wordchallenge.util.ZipTool;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class HistoryDto {
    
    /**
     * Charset used both for compressing JSON and for decoding uncompressed bytes.
     */
    public static final String ENCODING = "UTF-8";
    
    /**
     * Opponents with fewer than 3 games get ratio 0 in the feared and beaten statistics, so they
     * can be chosen only through the raw-count tie-break.
     */
    private static final int MIN_GAMES_FOR_STATISTICS = 3;

    private int numTotalGames;
    private Date lastGame;
    /**
     * Reset lazily by calculateNumberOfInitiatedGamesForToday when lastGame falls on a different
     * day.
     */
    private int numInitiatedGamesToday;
    private int numWonGames;
    private int numLostGames;
    private int numTieGames;
    /**
     * Kept in insertion order and searched linearly by opponent id.
     */
    private List<OpponentHistory> opponentHistory;

    public HistoryDto() {
        numTotalGames = 0;
        lastGame = null;
        numInitiatedGamesToday = 0;
        numWonGames = 0;
        numLostGames = 0;
        numTieGames = 0;
        opponentHistory = new ArrayList<OpponentHistory>();
    }
    
    /**
     * Makes a deep copy: the date and every opponent entry are duplicated, so changes to the copy
     * do not reach the source.
     */
    public HistoryDto(HistoryDto toCopy) {
        numTotalGames = toCopy.numTotalGames;
        lastGame = toCopy.lastGame != null ? new Date(toCopy.lastGame.getTime()) : null;
        numInitiatedGamesToday = toCopy.numInitiatedGamesToday;
        numWonGames = toCopy.numWonGames;
        numLostGames = toCopy.numLostGames;
        numTieGames = toCopy.numTieGames;
        opponentHistory = new ArrayList<OpponentHistory>();
        for (OpponentHistory history : toCopy.opponentHistory)
        {
            opponentHistory.add(new OpponentHistory(history));
        }
    }
    
    /**
     * The three increment methods add one to numTotalGames alongside the won, lost or tie count,
     * keeping the total in step with the three counts.
     */
    public void incrementWonGames(String immutableOpponentPlayerId, Date matchDate) {
        numTotalGames++;
        numWonGames++;
        findOpponentHistory(immutableOpponentPlayerId).incrementWonGame(matchDate);
    }

    public void incrementLostGames(String immutableOpponentPlayerId, Date matchDate) {
        numTotalGames++;
        numLostGames++;
        findOpponentHistory(immutableOpponentPlayerId).incrementLostGame(matchDate);
    }
    
    public void incrementTieGames(String immutableOpponentPlayerId, Date matchDate) {
        numTotalGames++;
        numTieGames++;
        findOpponentHistory(immutableOpponentPlayerId).incrementTieGame(matchDate);
    }

    /**
     * Compares ids with equals. A missing id gets a new entry appended, so callers always receive
     * an entry to update.
     */
    private OpponentHistory findOpponentHistory(String immutableOpponentPlayerId) {
        OpponentHistory oneHistory;
        Iterator<OpponentHistory> iterator = opponentHistory.iterator();
        while (iterator.hasNext()) {
            oneHistory = iterator.next();
            if (oneHistory.getOpponentPlayerId().equals(immutableOpponentPlayerId)) {
                return oneHistory;
            }
        }
        OpponentHistory history = new OpponentHistory(immutableOpponentPlayerId);
        opponentHistory.add(history);
        return history;
    }
    
    /**
     * Order matters. The daily count is reset using the old lastGame, then incremented, and only
     * then is lastGame moved to now. Setting lastGame first would stop a new day from ever
     * triggering the reset.
     */
    public void incrementInititatedGamesToday() {
        Date today = new Date();
        calculateNumberOfInitiatedGamesForToday(today);
        numInitiatedGamesToday++;
        lastGame = today;
    }
    
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
    
    public byte[] toCompressedByteArray() throws IOException {
        String json = toJson();
        return new ZipTool().zip(json, Charset.forName(ENCODING));
    }
    
    /**
     * Despite its name, this also resets the stored count when lastGame is not on the same day as
     * the given date.
     */
    public int calculateNumberOfInitiatedGamesForToday(Date today) {
        boolean isNewDate = !(new DateUtil().isOnSameDay(lastGame, today));
        if (isNewDate) {
            numInitiatedGamesToday = 0;
        }
        return numInitiatedGamesToday;
    }

    public static final HistoryDto fromJson(String json) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Dates are read through the custom deserializer, while toJson writes them with plain Gson
        // defaults.
        gsonBuilder.registerTypeAdapter(Date.class, new CustomDateDeserializer());
        return gsonBuilder.create().fromJson(json, HistoryDto.class);
    }
    
    /**
     * On IOException the error is logged and null is passed on to fromJson(String), which Gson
     * turns into a null result.
     */
    public static final HistoryDto fromJson(byte[] json) {
        String stringRepresentation = null;
        try {
            stringRepresentation = unzipJsonIfNecessary(json);
        } catch (IOException e) {
            Gdx.app.error("WordChallenge", "Can not convert serialized match data to string. " + json.toString(), e);
        }
        return fromJson(stringRepresentation);
    }

    /**
     * Chooses by content: gzipped bytes are unzipped, and anything else is decoded directly as
     * UTF-8 text, so both plain and compressed payloads load.
     */
    private static String unzipJsonIfNecessary(byte[] potentialGZippedJson) throws IOException {
        ZipTool zipTool = new ZipTool();
        return zipTool.isGziped(potentialGZippedJson) ? 
            zipTool.unzip(potentialGZippedJson, Charset.forName(ENCODING)) :
            new String(potentialGZippedJson, ENCODING);
    }

    public int getNumberOfWonGames() {
        return numWonGames;
    }

    public int getNumberOfTieGames() {
        return numTieGames;
    }

    public int getNumberOfLostGames() {
        return numLostGames;
    }

    public int getNumberOfTotalGames() {
        return numTotalGames;
    }

    /**
     * Picks the highest loss ratio and breaks ties with the larger loss count; on a full tie the
     * earlier entry stays. For example, A with 3 of 4 lost and B with 6 of 8 lost both give 0.75,
     * so B wins. Returns null if no opponent has a positive ratio or loss count.
     */
    public String getMostFearedOpponentId() {
        double mostLostPercent = 0;
        int mostLost = 0;
        String opponentId = null;
        for (OpponentHistory oneOpponentHistory : opponentHistory) {
            int numberOfGames = oneOpponentHistory.getTotalNumberOfGames();
            int lost = oneOpponentHistory.getNumberOfLostGames();
            double lostRatio = numberOfGames >= MIN_GAMES_FOR_STATISTICS ? 
                (double) lost / (double) numberOfGames : 0;
            if (mostLostPercent < lostRatio || ((mostLostPercent == lostRatio) && (mostLost < lost))) {
                mostLostPercent = lostRatio;
                mostLost = lost;
                opponentId = oneOpponentHistory.getOpponentPlayerId();
            }
        }
        return opponentId;
    }

    /**
     * Same selection rule as getMostFearedOpponentId, applied to won games.
     */
    public String getMostBeatenOpponentId() {
        double mostWonPercent = 0;
        int mostWon = 0;
        String opponentId = null;
        for (OpponentHistory oneOpponentHistory : opponentHistory) {
            int numberOfGames = oneOpponentHistory.getTotalNumberOfGames();
            int won = oneOpponentHistory.getNumberOfWonGames();
            double wonRatio = numberOfGames >= MIN_GAMES_FOR_STATISTICS ? 
                (double) won / (double) numberOfGames : 0;
            if (mostWonPercent < wonRatio || ((mostWonPercent == wonRatio) && (mostWon < won))) {
                mostWonPercent = wonRatio;
                mostWon = won;
                opponentId = oneOpponentHistory.getOpponentPlayerId();
            }
        }
        return opponentId;
    }

    /**
     * Adds the other history's counters field by field and merges each of its opponents into the
     * matching entry here, creating missing entries. A null argument is ignored.
     */
    public void addResults(HistoryDto otherDto) {
        if (otherDto != null) {
            numTotalGames += otherDto.numTotalGames;
            // If this date is null, the other's date is taken; if the other is null, this date is
            // kept; if both are set, the later one is kept, and equal times take the other's.
            lastGame = lastGame != null && (otherDto.lastGame == null || lastGame.after(otherDto.lastGame)) ? lastGame : otherDto.lastGame;
            numInitiatedGamesToday += otherDto.numInitiatedGamesToday;
            numWonGames += otherDto.numWonGames;
            numLostGames += otherDto.numLostGames;
            numTieGames += otherDto.numTieGames;
            for (OpponentHistory otherHistory : otherDto.opponentHistory) {
                OpponentHistory history = findOpponentHistory(otherHistory.getOpponentPlayerId());
                history.incrementWonGame(otherHistory.getLastDuel(), otherHistory.getNumberOfWonGames());
                history.incrementLostGame(otherHistory.getLastDuel(), otherHistory.getNumberOfLostGames());
                history.incrementTieGame(otherHistory.getLastDuel(), otherHistory.getNumberOfTieGames());
            }
        }
    }

    /**
     * Unlike addResults, the totals are rebuilt from the merged opponent entries rather than from
     * the top-level counters, and the daily count starts at 0. Opponents are matched through
     * OpponentHistory equality via contains and indexOf. Entries found on only one side are
     * copied. otherDto must not be null.
     */
    public HistoryDto unionWith(HistoryDto otherDto) {
        HistoryDto union = new HistoryDto();
        union.numInitiatedGamesToday = 0;
        
        for (OpponentHistory opponentHistory : this.opponentHistory) {            
            if (otherDto.opponentHistory.contains(opponentHistory)) {
                int index = otherDto.opponentHistory.indexOf(opponentHistory);
                OpponentHistory otherOpponentHistory = otherDto.opponentHistory.get(index);
                OpponentHistory opponentHistoryUnion = opponentHistory.unionWith(otherOpponentHistory);
                union.opponentHistory.add(opponentHistoryUnion);
                union.numTotalGames += opponentHistoryUnion.getNumberOfTotalGames();
                union.numLostGames += opponentHistoryUnion.getNumberOfLostGames();
                union.numTieGames += opponentHistoryUnion.getNumberOfTieGames();
                union.numWonGames += opponentHistoryUnion.getNumberOfWonGames();
            }
            else {
                OpponentHistory opponentHistoryUnion = new OpponentHistory(opponentHistory);
                union.opponentHistory.add(opponentHistoryUnion);
                union.numTotalGames += opponentHistoryUnion.getNumberOfTotalGames();
                union.numLostGames += opponentHistoryUnion.getNumberOfLostGames();
                union.numTieGames += opponentHistoryUnion.getNumberOfTieGames();
                union.numWonGames += opponentHistoryUnion.getNumberOfWonGames();
            }            
        }
        for (OpponentHistory opponentHistory : otherDto.opponentHistory) {         
            if (!this.opponentHistory.contains(opponentHistory)) {
                OpponentHistory opponentHistoryUnion = new OpponentHistory(opponentHistory);
                union.opponentHistory.add(new OpponentHistory(opponentHistory));
                union.numTotalGames += opponentHistoryUnion.getNumberOfTotalGames();
                union.numLostGames += opponentHistoryUnion.getNumberOfLostGames();
                union.numTieGames += opponentHistoryUnion.getNumberOfTieGames();
                union.numWonGames += opponentHistoryUnion.getNumberOfWonGames();
            }
        }
        
        // The union's lastGame becomes a copy of the latest lastDuel among its opponent entries,
        // and stays null when there are none.
        Date lastDuel = null;
        for (OpponentHistory history : union.opponentHistory) {          
            if (lastDuel == null || history.getLastDuel().after(lastDuel)) {
                lastDuel = history.getLastDuel();
            }
        }
        if (lastDuel != null) {
            union.lastGame = new Date(lastDuel.getTime());
        }
        
        return union;
    }
    
    /**
     * Removes the entry with the earliest lastDuel. On equal dates the first one found stays
     * selected, because after() is strict. The top-level counters are left unchanged, and an empty
     * list is a no-op.
     */
    public void removeLeastRecentlyUsedOpponentHistory() {
        Date earliest = null;
        int indexToRemove = -1;
        for (int i = 0; i < opponentHistory.size(); i++) {
            OpponentHistory opponent = opponentHistory.get(i);
            if (earliest == null || earliest.after(opponent.getLastDuel())) {
                earliest = opponent.getLastDuel();
                indexToRemove = i;
            }
        }
        if (indexToRemove >= 0) {
            opponentHistory.remove(indexToRemove);
        }
    }

    /**
     * Returns a read-only view, so changes still have to go through this object's methods.
     */
    protected List<OpponentHistory> getOpponentHistory() {
        return Collections.unmodifiableList(opponentHistory);
    }
}
