/*
 * Holds a question with its note, score, rank, start time, answer and a comma-separated choice
 * string that getChoices turns into a list. getFormattedStartTime rewrites the stored time through
 * the same pattern it parses with.
 */
package com.elraro.entity;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Question
{
    private String title = "";
    private String note = "";
    /**
     * Starts at -1, unlike rank at 0, until setScore runs.
     */
    private int score = -1;
    private int rank = 0;
    private String choices = "";
    private String startTime = "";
    private String answer = "";

    public int getScore()
    {
        return score;
    }

    public void setScore(int score)
    {
        this.score = score;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public int getRank()
    {
        return rank;
    }

    public void setChoices(String choices)
    {
        this.choices = choices;
    }

    public void setRank(int rank)
    {
        this.rank = rank;
    }

    public ArrayList<String> getChoices()
    {
        ArrayList<String> anwsers = new ArrayList<String>();
        try
        {
            // A null, empty or spaces-only string yields an empty list. Empty pieces are skipped
            // but the others are not trimmed: "A,,B" gives A and B, and "A, B" gives "A" and " B".
            if (!TextUtils.isEmpty(this.choices) && !TextUtils.isEmpty(this.choices.trim()))
            {
                String[] arr = this.choices.split(",");
                for (String item : arr)
                {
                    if (!TextUtils.isEmpty(item))
                    {
                        anwsers.add(item);
                    }
                }
            }
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return anwsers;
    }

    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }

    public String getStartTime()
    {
        return startTime;
    }

    @SuppressLint("SimpleDateFormat")
    public String getFormattedStartTime()
    {
        String time = this.startTime;
        try
        {
            // Parsing and formatting with one pattern zero-pads the fields and drops any text
            // after the minutes, since parse stops where the pattern ends. A null or unparsable
            // time is returned unchanged.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(this.startTime);
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return time;
    }

    public void setAnswer(String answer)
    {
        this.answer = answer;
    }

    public void setNote(String note)
    {
        this.note = note;
    }

    public String getAnswer()
    {
        return answer;
    }

    public String getNote()
    {
        return note;
    }

}
