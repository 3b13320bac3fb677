/*
 * Keeps the tip state in one 64-bit value, cached in memory and stored in user storage. Flag bits
 * sit in the top 8 bits, and four 12-bit counters sit in the low 48 bits. Each change rebuilds the
 * value through storeSettings, which saves it and dispatches message 2095.
 */
package cn.talnerex.phonewo.service;

public final class DotTipSettings
{
    private static long cachedSettings = -1L;

    private static synchronized long loadSettings()
    {
        // -1 marks a value not yet loaded. A missing stored value reads as 0, meaning no flags and
        // zero counts.
        if(cachedSettings == -1L)
        {
            //64位的数据
            //高8位（第64到57位）：各标志位
            //低48位分为4组，每组12位，存放各标志对应的计数
            cachedSettings = SharedStorageManager.getInstance().getUserStorage().getLong("SDKEY_DOT_TIP_SETTINGS", 0L);
        }
        return cachedSettings;
    }

    private static synchronized void saveSettings(long settings)
    {
        cachedSettings = settings;
        Long long1 = Long.valueOf(cachedSettings);
        SharedStorageManager.getInstance().getUserStorage().put("SDKEY_DOT_TIP_SETTINGS", long1);
        notifyDotChanged();
    }

    private static void storeSettings(int flags, long counts)
    {
        //高8位存标志，低48位存计数
        long l1 = 0xffffffffffffL;
        long l2 = counts & l1;
        // Shifting by 56 keeps only the low 8 bits of flags, and bits 48 to 55 are always left
        // zero.
        long l3 = (long)flags << 56;
        long l4 = l2 | l3;
        saveSettings(l4);
    }

    //返回第64到57位的数据
    public static int getFlags()
    {
        int flag = (int) (loadSettings() >>> 56);
        return flag;
    }

    //返回后面的48位数据
    private static long getTipCounts()
    {
        return loadSettings() & 0xffffffffffffL;
    }

    public static int getTipCount()
    {
        long tipCounter = getTipCounts();
        int sum = 0;
        // Adds the four 12-bit fields: counts 0x003002 give 2 + 3 = 5. The sum is at most 4 x 4095
        // = 16380.
        for(int i = 0; i < 4; i++)
            sum = (int)((long)sum + (0xfffL & tipCounter >>> i * 12));

        return sum;
    }

    //标志对应的计数组下标
    private static int indexOfFlag(int flag)
    {
        int index = 0;
        // Returns i when flag equals 1 << i for i from 0 to 3; for example, flag 4 gives 2, which
        // selects bits 24 to 35. Any other flag gives 4.
        while(index < 4 && 1 << index != flag)
            index++;
        return index;
    }

    public static boolean hasAnyFlag()
    {
        if(getFlags() > 0)
            return true;
        return false;
    }

    public static boolean hasFlag(int flag)
    {
        if((getFlags() & flag) > 0)
            return true;
        return false;
    }

    public static boolean hasAnyFlagOf(int... values)
    {
        if(values != null)
        {
            int i = 0;
            int j = values.length;
            while(i < j)
            {
                int flag = values[i];
                // Each value is tested against the flags as they are read at that moment; a zero
                // value never matches.
                if((flag & getFlags()) > 0)
                {
                    return true;
                }
                i++;
            }
        }
        return false;
    }

    //清除标志及其计数
    public static void clearFlag(int flag)
    {
        int i1 = getFlags() & ~ flag;
        int j1 = indexOfFlag(flag);
        long l = getTipCounts() & ~(4095L << j1 * 12);
        storeSettings(i1, l);
    }

    public static void setCount(int flag, int value)
    {
        int i = getFlags();
        int j = flag | i;
        int k = indexOfFlag(flag);
        // Values above 4095 are clamped so they fit the 12-bit field without spilling into the
        // next counter. Setting a count also sets the flag bit.
        if(value > 4095)
            value = 4095;
        //填充新的12位数据
        long l = getTipCounts() & ~(4095L << k * 12) | (long) value << k * 12;
        storeSettings(j, l);
    }

    public static void clearCallTip()
    {
        clearFlag(16);
    }

    public static void resetCallTip()
    {
        setCount(16, 0);
    }

    public static void clearSmsTip()
    {
        clearFlag(32);
    }

    public static void resetSmsTip()
    {
        setCount(32, 0);
    }

    public static void clearVoiceTip()
    {
        clearFlag(64);
    }

    public static void clearVoiceTipSecondary()
    {
        clearFlag(64);
    }


    public static void resetVoiceTip()
    {
        setCount(64, 0);
    }

    public static void notifyDotChanged()
    {
        MessageDispatcher.getInstance().dispatch(2095);
    }

    public static void clearAll()
    {
        saveSettings(0L);
    }
}
