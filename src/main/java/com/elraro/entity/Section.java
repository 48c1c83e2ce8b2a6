/*
 * Names a group of lessons and keeps them in insertion order.
 */
package com.elraro.entity;

import java.util.ArrayList;

public class Section
{
    private String name;
    /**
     * Created empty so addLesson works at once; getLessons returns this same list, not a copy.
     */
    private ArrayList<Lesson> lessons = new ArrayList<Lesson>();

    public String getName()
    {
        return name;
    }

    public void addLesson(Lesson lesson)
    {
        this.lessons.add(lesson);
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public ArrayList<Lesson> getLessons()
    {
        return lessons;
    }

}
