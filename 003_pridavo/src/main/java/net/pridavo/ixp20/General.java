/*
 * Holds shared integer ids and limits, plus two lookups keyed by those ids: isAntenna sorts an id
 * into one of two groups, and getDesc maps an id to a short label. Both methods are plain switches
 * over the same constants and keep no state, so they can be called in any order. The two switches
 * overlap: every id for which isAntenna returns false also has its own label in getDesc. Adding an
 * id to the false group therefore calls for a matching case in getDesc to keep that true.
 */
package net.pridavo.ixp20;

public class General {
    
    /**
     * Fixed label text returned as is; nothing in this class reads it.
     */
    public static final String VERSION = "2.16";
    /**
     * Upper limits kept as plain constants. This class never checks any value against them, so a
     * limit only takes effect where other code compares against it.
     */
    public static final int MAX_TAGHOLDER=1000;
    public static final int MAX_TAG_TAGHOLDER=3;
    public static final int MAX_TAG=3000;
    public static final int MAX_HOLDIAYS=18;
    
    /**
     * Ids used as switch keys below. Values are not contiguous: 44, 48 to 50, 54, 66 to 68, 73,
     * 129, 141 to 152 and 176 have no constant. A loop from 1 to 188 will therefore meet ids with
     * no name. Case labels within one switch must differ, so giving two switched ids the same
     * value would not compile.
     */
    public static final int CT=1;
    public static final int DR=2;
    public static final int DL=3;
    public static final int ER=4;
    public static final int IC=5;
    public static final int IL=6;
    public static final int DT=7;
    public static final int I16=8;
    public static final int KH=9;
    public static final int KT=10;
    public static final int MH=11;
    public static final int MT=12;
    public static final int ADT=13;
    public static final int O16=14;
    public static final int LN=15;
    public static final int IR=16;
    public static final int RF=17;
    public static final int HI=18;
    public static final int PM=19;
    public static final int DC=20;
    public static final int TS=21;
    public static final int MR=22;
    public static final int KR=23;
    public static final int MHR=24;
    public static final int KHR=25;
    public static final int CRT=26;
    public static final int PX=27;
    public static final int AIC=28;
    public static final int PP=29;
    public static final int PT=30;
    public static final int PMR=31;
    public static final int PKR=32;
    public static final int PMHR=33;
    public static final int PKHR=34;
    public static final int PCRT=35;
    public static final int PRF=36;
    public static final int PTA=37;
    
    /**
     * The numbering goes on from PTA at 37 without a break up to EM at 43. After that, gaps begin.
     */
    public static final int FI16=38;
    public static final int FO16=39;
    public static final int RT=40;    
    public static final int TT=41;
    public static final int TTK=42;

    public static final int EM=43;
    public static final int FMT=45;
    public static final int TTM=46;
    public static final int DCC=47;
    public static final int XR=51;
    public static final int XK=52;
    public static final int XM=53;
    public static final int MMR=55;
    public static final int MKR=56;
    public static final int MMHR=57;
    public static final int MKHR=58;
    public static final int XMR=59;
    public static final int XKR=60;
    public static final int XMHR=61;
    public static final int XKHR=62;
    public static final int XRF=63;
    public static final int XCRT=64;
    public static final int XWBM=65;

    public static final int TAR=69;
    public static final int TD=70;
    public static final int TDK=71;
    public static final int TDM=72;

    public static final int XTAR=74;
    public static final int XDT=75;
    public static final int XMMR=76;
    public static final int XMKR=77;
    public static final int XMMHR=78;
    public static final int XMKHR=79;
    
    public static final int CAR=80;
    public static final int ZMFT=81;
    public static final int ZR=82;
    public static final int ZK=83;
    public static final int ZM=84;
    public static final int ZMR=85;
    public static final int ZKR=86;
    public static final int ZMHR=87;
    public static final int ZKHR=88;
    public static final int ZRF=89;
    public static final int ZCRT=90;
    public static final int ZWBM=91;
    public static final int ZTAR=92;
    public static final int ZDT=93;
    public static final int ZMMR=94;
    public static final int ZMKR=95;
    public static final int ZMMHR=96;
    public static final int ZMKHR=97;
    
    public static final int MUMR=98;
    public static final int MUKR=99;
    public static final int MUMHR=100;
    public static final int MUKHR=101;
    public static final int XMUMR=102;
    public static final int XMUKR=103;
    public static final int XMUMHR=104;
    public static final int XMUKHR=105;
    public static final int ZMUMR=106;
    public static final int ZMUKR=107;
    public static final int ZMUMHR=108;
    public static final int ZMUKHR=109;
    
    /**
     * Each id from 110 to 123 in this run has a case in both isAntenna and getDesc, so all of them
     * return false and get a label.
     */
    public static final int RTMR=110;
    public static final int RTKR=111;
    public static final int RTMHR=112;
    public static final int RTKHR=113;
    public static final int RTCRT=114;
    public static final int RTMMR=115;
    public static final int RTMKR=116;
    public static final int RTMMHR=117;
    public static final int RTMKHR=118;
    public static final int RTTAR=119;
    public static final int RTMUMR=120;
    public static final int RTMUKR=121;
    public static final int RTMUMHR=122;
    public static final int RTMUKHR=123;
    public static final int IDITP=124;
    public static final int LR=125;
    public static final int BSHO=126;
    public static final int BSHODC=127;
    public static final int BSHOLI=128;
    public static final int X220=130;
    public static final int X220_R=131;
    public static final int X220_K=132;
    public static final int X220_M=133;
    public static final int X220_RF=134;
    public static final int X220_WBM=135;
    public static final int BSHOK=136;
    public static final int BSHODCK=137;
    /**
     * RT2 here and RTD2 further down have a case in neither switch. isAntenna returns true for
     * them, and getDesc returns the three-dot text.
     */
    public static final int RT2=138;
    public static final int RTMDK=139;
    public static final int RTLR=140;        
    public static final int THF900=153;
    public static final int HFT=154;
    public static final int RTMDR=155;
    public static final int RTD=156;
    public static final int RTMUMRD=157;
    public static final int X125=158;
    public static final int X125_R=159;
    public static final int X125_K=160;
    public static final int X125_M=161;
    public static final int X125_RF=162;
    public static final int X125_WBM=163;
    public static final int LR_EMM=164;
    public static final int Y_TIME=165;
    public static final int Y_TIMEDC=166;
    public static final int RTMUKRD=167;
    public static final int RTMUMHRD=168;
    public static final int RTMUKHRD=169;
    public static final int RTD2=170;
    public static final int AMJ=171;
    public static final int AMJDC=172;
    public static final int BSHOER=173;
    public static final int MDTA=174;
    public static final int MDTAK=175;
    /**
     * Of this group, isAntenna returns false only for X20_RF, X20_WBM, X20_MDR, X20_MDK and
     * X20_LR. X20_R, X20_K and X20_M get labels in getDesc but still return true, and X20 itself
     * has neither.
     */
    public static final int X20=177;
    public static final int X20_R=178;
    public static final int X20_K=179;
    public static final int X20_M=180;
    public static final int X20_RF=181;
    public static final int X20_WBM=182;
    public static final int X20_MDR=183;    
    public static final int X20_MDK=184;    
    public static final int X20_LR=185;    
    public static final int X220_MDR=186;    
    public static final int X220_MDK=187;
    public static final int X220_LR=188;
        
    /**
     * Starts from true and clears the flag only for the listed ids. Every other value, including
     * unassigned, negative or out-of-range ids, yields true. For example, isAntenna(RT), which is
     * 40, returns false, while isAntenna(CT), which is 1, returns true.
     */
    public static boolean isAntenna(int id){
        boolean result=true;
        // All cases fall through to the one shared assignment. To move another id into the false
        // group, add one more case label in this list.
        switch(id){
            case RT:
            case RTMR:
            case RTKR:
            case RTMHR:
            case RTKHR:
            case RTCRT:
            case RTMMR:
            case RTMKR:
            case RTMMHR:
            case RTMKHR:
            case RTTAR:
            case RTMUMR:
            case RTMUKR:
            case RTMUMHR:
            case RTMUKHR:
            case MDTA:
            case MDTAK:
            case RTMDR:
            case RTD:
            case RTMUMRD:
            case RTMUKRD:
            case RTMUMHRD:
            case RTMUKHRD:
            case RTMDK:
            case RTLR:
            case X20_RF:
            case X20_WBM:
            case X20_MDR:
            case X20_MDK:
            case X20_LR:
                result=false;
                break;
        }
        return result;
    }
    
    /**
     * Each case returns directly, so no break is needed. Any id without a case, such as CT or an
     * unassigned value, gets the three-dot text, so the result is never null.
     */
    public static String getDesc(int t){
        switch(t){
            // Most labels in the RT group put a leading T before the constant's name; for example,
            // RTMR (110) gives TRTMR. RTMDR, RTD, RTMDK and RTLR return the bare name instead. So
            // a label cannot always be turned back into an id by dropping a leading T.
            case RT:
                return "TRT";
                
            case RTMR:
                return "TRTMR";                
            case RTKR:
                return "TRTKR";                
            case RTMHR:
                return "TRTMHR";                
            case RTKHR:
                return "TRTKHR";                
            case RTCRT:
                return "TRTCRT";                
            case RTMMR:
                return "TRTMMR";                
            case RTMKR:
                return "TRTMKR";                
            case RTMMHR:
                return "TRTMMHR";                
            case RTMKHR:
                return "TRTMKHR";                
            case RTTAR:
                return "TRTTAR";
            case RTMUMR:
                return "TRTMUMR";                
            case RTMUKR:
                return "TRTMUKR";  
            case RTMUMHR:
                return "TRTMUMHR";                
            case RTMUKHR:
                return "TRTMUKHR";                  
            case RTMDR:
                return "RTMDR"; 
            case RTD:
                return "RTD"; 
            case RTMUMRD:
                return "TRTMUMRD";
            case RTMUKRD:
                return "TRTMUKRD";  
            case RTMUMHRD:
                return "TRTMUMHRD";                
            case RTMUKHRD:
                return "TRTMUKHRD";
            // MDTA and MDTAK are labelled with their bare names. They are also in isAntenna's
            // false group.
            case MDTA:
                return "MDTA";
            case MDTAK:
                return "MDTAK";
            // TT, TTK, TTM, TD, TDK and TDM get labels here although isAntenna returns true for
            // them. Having a label does not put an id in isAntenna's false group; only the reverse
            // holds.
            case TT:
                return "TT";
            case TTK:
                return "TTK";
            case TTM:
                return "TTM";
            case TD:
                return "TD";
            case TDK:
                return "TDK";
            case TDM:
                return "TDM";
            case RTMDK:
                return "RTMDK";
            case RTLR:
                return "RTLR";
            // Unlike the RT group, the X20 labels are the constant names exactly, with no added
            // prefix.
            case X20_R:
                return "X20_R";                
            case X20_K:
                return "X20_K";                
            case X20_M:
                return "X20_M";                
            case X20_RF:
                return "X20_RF";                
            case X20_WBM:
                return "X20_WBM";                                
            case X20_MDR:
                return "X20_MDR";                                
            case X20_MDK:
                return "X20_MDK";                                
            case X20_LR:
                return "X20_LR";                  
        }
        return "...";
    }    
}
