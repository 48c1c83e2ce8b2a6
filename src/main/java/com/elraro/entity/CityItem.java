/*
 * Holds one city's name, code, region and pinyin, and derives from the pinyin a capital letter
 * used as its index initial, so setPinyin must run before getInitial means anything. The enabled
 * flag is set from an integer status, and checked is a public field that callers change directly.
 */
package com.elraro.entity;

import android.text.TextUtils;

import com.elraro.util.PinyinUtils;

public class CityItem
{
    private String name;
    private String pinyin;
    private String code;
    private String alias;
    /**
     * Until setPinyin runs this holds the char value 0, not '#'.
     */
    private char initial;
    private String remark;
    private String region;
    private boolean enabled;
    public boolean checked;

    /**
     * Only a status of exactly 1 enables the city; 0, 2 or negative values disable it.
     */
    public void setEnabled(int status)
    {
        this.enabled = status == 1 ? true : false;
    }

    public void setRegion(String region)
    {
        this.region = region;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public String getRegion()
    {
        return this.region;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    /**
     * Keeps the raw pinyin and derives initial from its first character through
     * PinyinUtils.toPinyinAbbreviation. A lowercase letter is turned upper case, so 'b' becomes
     * 'B', and an upper case letter is kept. An empty input, an empty abbreviation, any other
     * character or an exception gives '#'.
     */
    public void setPinyin(String pinyin)
    {
        this.pinyin = pinyin;
        try
        {
            if (TextUtils.isEmpty(pinyin))
            {
                this.initial = '#';
            } else
            {
                String first = pinyin.substring(0, 1);
                String py = PinyinUtils.toPinyinAbbreviation(first);
                if (TextUtils.isEmpty(py))
                {
                    this.initial = '#';
                } else
                {
                    char letter = py.charAt(0);
                    if ((letter >= 'a') && (letter <= 'z'))
                    {
                        this.initial = (char) ('A' + (letter - 'a'));
                    } else
                    {
                        if ((letter >= 'A') && (letter <= 'Z'))
                        {
                            this.initial = letter;
                        } else
                        {
                            this.initial = '#';
                        }
                    }
                }
            }
        } catch (Exception ex)
        {
            this.initial = '#';
            ex.printStackTrace();
        }
    }

    public String getPinyin()
    {
        return pinyin;
    }

    public void setAlias(String alias)
    {
        this.alias = alias;
    }

    public String getCode()
    {
        return this.code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public char getInitial()
    {
        return initial;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public String getRemark()
    {
        return remark;
    }

    public boolean isChecked()
    {
        return checked;
    }

}
