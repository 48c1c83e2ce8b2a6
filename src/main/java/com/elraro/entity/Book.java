/*
 * Holds a book's catalog fields, a visibility flag and a position index, and is also filled from
 * the "signmsg" table through aliased setters that write the book fields. Equality and hashing use
 * only title and code, which for a sign message are the baby id and the create time, so two
 * messages of one baby at the same time compare equal. Instances can be cloned, and the shallow
 * copy is enough since every field is a String or a primitive.
 */
package com.elraro.entity;

import java.io.Serializable;

public class Book implements Serializable, Cloneable
{
    private int duration;
    /**
     * Text fields start as "" so equals can compare the title and code of a fresh book without a
     * null check.
     */
    private String title = "";
    private String author = "";
    private String publisher = "";
    private String isbn = "";
    private String coverUrl = "";
    private String summary = "";
    private String category = "";
    private String language = "";
    private String code = "";
    private String status = "";
    private String edition = "";
    /**
     * Starts at 1, so a book counts as one copy until setQuantity says otherwise.
     */
    private int quantity = 1;

    /**
     * Stored inverted so that the default false means visible; setVisible and isVisible flip it
     * back.
     */
    private boolean hidden;
    /**
     * Set by setIndex, or by setType for sign messages, and defaults to 0.
     */
    private int index;
    private String note = "";

    public String getTitle()
    {
        return title;
    }

    public void setDuration(int duration)
    {
        this.duration = duration;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setVisible(boolean visible)
    {
        this.hidden = !visible;
    }

    public String getEdition()
    {
        return edition;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public void setEdition(String edition)
    {
        this.edition = edition;
    }

    public String getNote()
    {
        return note;
    }

    public void setQuantity(int quantity)
    {
        this.quantity = quantity;
    }

    public void setNote(String note)
    {
        this.note = note;
    }

    /**
     * super.clone copies every field value, and sharing the strings between copies is harmless
     * because they are immutable.
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    public String getAuthor()
    {
        return author;
    }

    public void setAuthor(String author)
    {
        this.author = author;
    }

    public int getDuration()
    {
        return duration;
    }

    public void setPublisher(String publisher)
    {
        this.publisher = publisher;
    }

    /**
     * This object's title must be non-null, since title.equals is called on it; the other book's
     * title or code may be null and then compares unequal. For example, two books with the same
     * title but codes "1" and "2" are different.
     */
    @Override
    public boolean equals(Object object)
    {
        boolean equals = false;
        if (object != null && object instanceof Book)
        {
            Book theOther = (Book) object;
            if (this.title.equals(theOther.getTitle()))
            {
                if (this.code.equals(theOther.getCode()))
                {
                    equals = true;
                }
            }
        }
        return equals;
    }

    /**
     * Combines the same two fields as equals, title first and then code with the usual 31
     * multiplier, so equal books hash alike; null fields count as 0 here.
     */
    @Override
    public int hashCode()
    {
        int result = title == null ? 0 : title.hashCode();
        result = 31 * result + (code == null ? 0 : code.hashCode());
        return result;
    }

    public String getPublisher()
    {
        return publisher;
    }

    public void setIsbn(String isbn)
    {
        this.isbn = isbn;
    }

    public String getIsbn()
    {
        return isbn;
    }

    public void setCoverUrl(String coverUrl)
    {
        this.coverUrl = coverUrl;
    }

    public String getCoverUrl()
    {
        return coverUrl;
    }

    public void setCategory(String category)
    {
        this.category = category;
    }

    public String getCategory()
    {
        return category;
    }

    public void setSummary(String summary)
    {
        this.summary = summary;
    }

    public void setLanguage(String language)
    {
        this.language = language;
    }

    public boolean isVisible()
    {
        return !this.hidden;
    }

    public int getIndex()
    {
        return index;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public String getSummary()
    {
        return summary;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getLanguage()
    {
        return language;
    }

    public String getCode()
    {
        return this.code;
    }

    public String getStatus()
    {
        return this.status;
    }


    public int getQuantity()
    {
        return quantity;
    }

    /**
     * The names the "signmsg" table is read back with: babyid is title, babyname author, babypic
     * coverUrl, classname publisher, createtime code, gradename isbn, parentname summary,
     * relation language, timetip status and type index.
     */
    public void setBabyId(String babyId)
    {
        this.title = babyId;
    }

    public void setBabyName(String babyName)
    {
        this.author = babyName;
    }

    public void setBabyPic(String babyPic)
    {
        this.coverUrl = babyPic;
    }

    public void setClassName(String className)
    {
        this.publisher = className;
    }

    public void setCreateTime(String createTime)
    {
        this.code = createTime;
    }

    public void setGradeName(String gradeName)
    {
        this.isbn = gradeName;
    }

    public void setParentName(String parentName)
    {
        this.summary = parentName;
    }

    public void setRelation(String relation)
    {
        this.language = relation;
    }

    public void setTimeTip(String timeTip)
    {
        this.status = timeTip;
    }

    public void setType(int type)
    {
        this.index = type;
    }
}
