/*
 * Receives per-currency rates from the JSON rates object through Gson, which fills one private
 * Double field per currency code by reflection. getRateMap then turns these fields into a HashMap
 * keyed by the app's integer unit ids. Gson matches each JSON key to the field carrying that
 * @SerializedName, and it drops keys that have no field here. So a Java field can be renamed
 * freely, but the annotation string must match the feed's key exactly. A currency the JSON omits
 * leaves its field null, and that null is copied into the map unchanged. Nothing here checks or
 * converts the numbers.
 */
package com.ralteza.unitconverter.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * There is no constructor, setter or per-currency getter. Gson writes the fields and getRateMap is
 * the only way to read them.
 */
public class Rates {
    /**
     * The type is Double rather than double, so an absent key stays null instead of becoming 0.0,
     * and a missing rate cannot pass for a real zero.
     */
    @SerializedName("USD")
    private Double usd;

    @SerializedName("EUR")
    private Double eur;

    @SerializedName("AUD")
    private Double aud;

    @SerializedName("BDT")
    private Double bdt;

    @SerializedName("BTN")
    private Double btn;

    @SerializedName("BRL")
    private Double brl;

    @SerializedName("GBP")
    private Double gbp;

    @SerializedName("BGN")
    private Double bgn;

    @SerializedName("CAD")
    private Double cad;

    @SerializedName("CLP")
    private Double clp;

    @SerializedName("CNY")
    private Double cny;

    @SerializedName("HRK")
    private Double hrk;

    @SerializedName("CZK")
    private Double czk;

    @SerializedName("DKK")
    private Double dkk;

    @SerializedName("HKD")
    private Double hkd;

    @SerializedName("HUF")
    private Double huf;

    @SerializedName("INR")
    private Double inr;

    @SerializedName("IDR")
    private Double idr;

    @SerializedName("ILS")
    private Double ils;

    @SerializedName("JPY")
    private Double jpy;

    @SerializedName("KWD")
    private Double kwd;

    @SerializedName("MYR")
    private Double myr;

    @SerializedName("MXN")
    private Double mxn;

    @SerializedName("NPR")
    private Double npr;

    @SerializedName("TWD")
    private Double twd;

    @SerializedName("NZD")
    private Double nzd;

    @SerializedName("NOK")
    private Double nok;

    @SerializedName("PKR")
    private Double pkr;

    @SerializedName("PHP")
    private Double php;

    @SerializedName("PLN")
    private Double pln;

    @SerializedName("RON")
    private Double ron;

    @SerializedName("RUB")
    private Double rub;

    @SerializedName("SAR")
    private Double sar;

    @SerializedName("SGD")
    private Double sgd;

    @SerializedName("ZAR")
    private Double zar;

    @SerializedName("KRW")
    private Double krw;

    @SerializedName("LKR")
    private Double lkr;

    @SerializedName("SEK")
    private Double sek;

    @SerializedName("CHF")
    private Double chf;

    @SerializedName("THB")
    private Double thb;

    @SerializedName("UAH")
    private Double uah;

    @SerializedName("AED")
    private Double aed;

    @SerializedName("VND")
    private Double vnd;

    @SerializedName("ZMW")
    private Double zmw;

    /**
     * Declaration order has no effect on Gson binding or on the map. getRateMap lists these fields
     * in an order of its own.
     */
    @SerializedName("AFN")
    private Double afn;

    /**
     * all is a legal Java name, and only the annotation string ties the field to the ALL key.
     */
    @SerializedName("ALL")
    private Double all;

    @SerializedName("DZD")
    private Double dzd;

    @SerializedName("ANG")
    private Double ang;

    @SerializedName("AOA")
    private Double aoa;

    @SerializedName("ARS")
    private Double ars;

    @SerializedName("AMD")
    private Double amd;

    @SerializedName("AWG")
    private Double awg;

    @SerializedName("AZN")
    private Double azn;

    @SerializedName("BSD")
    private Double bsd;

    @SerializedName("BHD")
    private Double bhd;

    @SerializedName("BBD")
    private Double bbd;

    @SerializedName("BYN")
    private Double byn;

    @SerializedName("BZD")
    private Double bzd;

    @SerializedName("BMD")
    private Double bmd;

    @SerializedName("BOB")
    private Double bob;

    @SerializedName("BAM")
    private Double bam;

    @SerializedName("BWP")
    private Double bwp;

    @SerializedName("BND")
    private Double bnd;

    @SerializedName("BIF")
    private Double bif;

    @SerializedName("CVE")
    private Double cve;

    @SerializedName("KHR")
    private Double khr;

    @SerializedName("XAF")
    private Double xaf;

    @SerializedName("KYD")
    private Double kyd;

    @SerializedName("XOF")
    private Double xof;

    @SerializedName("XPF")
    private Double xpf;

    @SerializedName("COP")
    private Double cop;

    @SerializedName("KMF")
    private Double kmf;

    @SerializedName("CDF")
    private Double cdf;

    @SerializedName("CRC")
    private Double crc;

    @SerializedName("CUP")
    private Double cup;

    @SerializedName("CUC")
    private Double cuc;

    @SerializedName("DJF")
    private Double djf;

    @SerializedName("DOP")
    private Double dop;

    @SerializedName("XCD")
    private Double xcd;

    @SerializedName("XDR")
    private Double xdr;

    @SerializedName("EGP")
    private Double egp;

    @SerializedName("ERN")
    private Double ern;

    @SerializedName("SZL")
    private Double szl;

    @SerializedName("ETB")
    private Double etb;

    @SerializedName("FKP")
    private Double fkp;

    @SerializedName("FJD")
    private Double fjd;

    @SerializedName("FOK")
    private Double fok;

    @SerializedName("GMD")
    private Double gmd;

    @SerializedName("GHS")
    private Double ghs;

    @SerializedName("GEL")
    private Double gel;

    @SerializedName("GTQ")
    private Double gtq;

    @SerializedName("GIP")
    private Double gip;

    @SerializedName("GNF")
    private Double gnf;

    @SerializedName("GYD")
    private Double gyd;

    @SerializedName("HTG")
    private Double htg;

    @SerializedName("HNL")
    private Double hnl;

    @SerializedName("IRR")
    private Double irr;

    @SerializedName("IQD")
    private Double iqd;

    @SerializedName("ISK")
    private Double isk;

    @SerializedName("JMD")
    private Double jmd;

    @SerializedName("JOD")
    private Double jod;

    @SerializedName("GGP")
    private Double ggp;

    @SerializedName("IMP")
    private Double imp;

    @SerializedName("KZT")
    private Double kzt;

    @SerializedName("KES")
    private Double kes;

    @SerializedName("KID")
    private Double kid;

    @SerializedName("KGS")
    private Double kgs;

    @SerializedName("LAK")
    private Double lak;

    @SerializedName("LBP")
    private Double lbp;

    @SerializedName("LSL")
    private Double lsl;

    @SerializedName("LRD")
    private Double lrd;

    @SerializedName("LYD")
    private Double lyd;

    @SerializedName("MOP")
    private Double mop;

    @SerializedName("MKD")
    private Double mkd;

    @SerializedName("MGA")
    private Double mga;

    @SerializedName("MWK")
    private Double mwk;

    @SerializedName("MVR")
    private Double mvr;

    @SerializedName("MRU")
    private Double mru;

    @SerializedName("MUR")
    private Double mur;

    @SerializedName("MDL")
    private Double mdl;

    @SerializedName("MNT")
    private Double mnt;

    @SerializedName("MAD")
    private Double mad;

    @SerializedName("MZN")
    private Double mzn;

    @SerializedName("MMK")
    private Double mmk;

    @SerializedName("NAD")
    private Double nad;

    @SerializedName("NIO")
    private Double nio;

    @SerializedName("NGN")
    private Double ngn;

    @SerializedName("OMR")
    private Double omr;

    @SerializedName("PAB")
    private Double pab;

    @SerializedName("PGK")
    private Double pgk;

    @SerializedName("PYG")
    private Double pyg;

    @SerializedName("PEN")
    private Double pen;

    @SerializedName("QAR")
    private Double qar;

    @SerializedName("RSD")
    private Double rsd;

    @SerializedName("RWF")
    private Double rwf;

    @SerializedName("SHP")
    private Double shp;

    @SerializedName("WST")
    private Double wst;

    @SerializedName("STN")
    private Double stn;

    @SerializedName("SCR")
    private Double scr;

    @SerializedName("SLL")
    private Double sll;

    @SerializedName("SBD")
    private Double sbd;

    @SerializedName("SOS")
    private Double sos;

    @SerializedName("SRD")
    private Double srd;

    @SerializedName("SSP")
    private Double ssp;

    @SerializedName("SDG")
    private Double sdg;

    @SerializedName("SYP")
    private Double syp;

    @SerializedName("TJS")
    private Double tjs;

    @SerializedName("TZS")
    private Double tzs;

    @SerializedName("TOP")
    private Double top;

    @SerializedName("TTD")
    private Double ttd;

    @SerializedName("TVD")
    private Double tvd;

    @SerializedName("TND")
    private Double tnd;

    @SerializedName("TMT")
    private Double tmt;

    @SerializedName("UGX")
    private Double ugx;

    @SerializedName("UZS")
    private Double uzs;

    @SerializedName("VUV")
    private Double vuv;

    @SerializedName("VES")
    private Double ves;

    @SerializedName("YER")
    private Double yer;

    @SerializedName("TRY")
    private Double _try;

    @SerializedName("UYU")
    private Double uyu;

    // Maps the app's currency unit ids to their rates.
    public final HashMap getRateMap() {
        // The map is raw: keys go in as autoboxed Integer and values as Double, while get returns
        // Object. A caller must cast the value and look up with an int or Integer, because a Long
        // or String key with the same digits finds nothing.
        HashMap map = new HashMap<>();
        // Each put pairs a fixed unit id with one field. For example, map.get(8001) yields
        // whatever Gson stored for the USD key, or null if the JSON had none.
        map.put(8001, this.usd);
        map.put(8002, this.eur);
        map.put(8003, this.aud);
        // Keys are not put in numeric order: 8043 here sits between 8003 and 8004, and 8044 and
        // 8045 appear further down the same way. HashMap ignores insertion order, so a new
        // currency can go anywhere in the list. Its id must be unused, though, because a second
        // put with the same id silently replaces the first value.
        map.put(8043, this.bhd);
        map.put(8004, this.bdt);
        map.put(8005, this.btn);
        map.put(8006, this.brl);
        map.put(8007, this.gbp);
        map.put(8008, this.bgn);
        map.put(8009, this.cad);
        map.put(8010, this.clp);
        map.put(8011, this.cny);
        map.put(8012, this.hrk);
        map.put(8013, this.czk);
        map.put(8014, this.dkk);
        map.put(8015, this.hkd);
        map.put(8016, this.huf);
        map.put(8017, this.inr);
        map.put(8018, this.idr);
        map.put(8019, this.ils);
        map.put(8020, this.jpy);
        map.put(8044, this.kwd);
        map.put(8021, this.myr);
        map.put(8022, this.mxn);
        map.put(8023, this.npr);
        map.put(8045, this.twd);
        map.put(8024, this.nzd);
        map.put(8025, this.nok);
        map.put(8026, this.pkr);
        map.put(8027, this.php);
        map.put(8028, this.pln);
        map.put(8029, this.ron);
        map.put(8030, this.rub);
        map.put(8031, this.sar);
        map.put(8032, this.sgd);
        map.put(8033, this.zar);
        map.put(8034, this.krw);
        map.put(8035, this.lkr);
        map.put(8036, this.sek);
        map.put(8037, this.chf);
        map.put(8038, this.thb);
        map.put(8039, this._try);
        map.put(8040, this.aed);
        map.put(8041, this.vnd);
        map.put(8042, this.zmw);
        // The ids jump from 8045 to 8048. get(8046) or get(8047) returns null, the same result as
        // a currency whose JSON key was missing, so a null alone cannot tell the two cases apart.
        map.put(8048, this.afn);
        map.put(8049, this.all);
        map.put(8050, this.amd);
        map.put(8051, this.ars);
        map.put(8052, this.azn);
        map.put(8053, this.bob);
        map.put(8054, this.crc);
        map.put(8055, this.egp);
        map.put(8056, this.fjd);
        map.put(8057, this.qar);
        map.put(8058, this.lbp);
        map.put(8059, this.jod);
        map.put(8060, this.xaf);
        map.put(8061, this.xof);
        map.put(8062, this.mur);
        map.put(8063, this.uyu);
        map.put(8064, this.ngn);
        map.put(8065, this.khr);
        // From 8066 through 8155 the ids follow the alphabetical order of the field names.
        // Scanning that run shows quickly whether a code already has an id.
        map.put(8066, this.ang);
        map.put(8067, this.aoa);
        map.put(8068, this.awg);
        map.put(8069, this.bam);
        map.put(8070, this.bif);
        map.put(8071, this.bsd);
        map.put(8072, this.bwp);
        map.put(8073, this.byn);
        map.put(8074, this.bzd);
        map.put(8075, this.cdf);
        map.put(8076, this.cop);
        map.put(8077, this.cup);
        map.put(8078, this.cve);
        map.put(8079, this.djf);
        map.put(8080, this.dop);
        map.put(8081, this.ern);
        map.put(8082, this.etb);
        map.put(8083, this.fkp);
        map.put(8084, this.fok);
        map.put(8085, this.gel);
        map.put(8086, this.ggp);
        map.put(8087, this.ghs);
        map.put(8088, this.gip);
        map.put(8089, this.gmd);
        map.put(8090, this.gnf);
        map.put(8091, this.gtq);
        map.put(8092, this.gyd);
        map.put(8093, this.hnl);
        map.put(8094, this.htg);
        map.put(8095, this.imp);
        map.put(8096, this.iqd);
        map.put(8097, this.irr);
        map.put(8098, this.jmd);
        map.put(8099, this.kes);
        map.put(8100, this.kgs);
        map.put(8101, this.kid);
        map.put(8102, this.kmf);
        map.put(8103, this.kyd);
        map.put(8104, this.kzt);
        map.put(8105, this.lak);
        map.put(8106, this.lrd);
        map.put(8107, this.lsl);
        map.put(8108, this.lyd);
        map.put(8109, this.mad);
        map.put(8110, this.mga);
        map.put(8111, this.mkd);
        map.put(8112, this.mmk);
        map.put(8113, this.mnt);
        map.put(8114, this.mop);
        map.put(8115, this.mru);
        map.put(8116, this.mvr);
        map.put(8117, this.mwk);
        map.put(8118, this.mzn);
        map.put(8119, this.nad);
        map.put(8120, this.nio);
        map.put(8121, this.omr);
        map.put(8122, this.pab);
        map.put(8123, this.pen);
        map.put(8124, this.pgk);
        map.put(8125, this.pyg);
        map.put(8126, this.rsd);
        map.put(8127, this.rwf);
        map.put(8128, this.sbd);
        map.put(8129, this.scr);
        map.put(8130, this.sdg);
        map.put(8131, this.shp);
        map.put(8132, this.sll);
        map.put(8133, this.sos);
        map.put(8134, this.srd);
        map.put(8135, this.ssp);
        map.put(8136, this.stn);
        map.put(8137, this.syp);
        map.put(8138, this.szl);
        map.put(8139, this.tjs);
        map.put(8140, this.tmt);
        map.put(8141, this.tnd);
        map.put(8142, this.top);
        map.put(8143, this.ttd);
        map.put(8144, this.tvd);
        map.put(8145, this.tzs);
        map.put(8146, this.uah);
        map.put(8147, this.ugx);
        map.put(8148, this.uzs);
        map.put(8149, this.ves);
        map.put(8150, this.vuv);
        map.put(8151, this.wst);
        map.put(8152, this.xcd);
        map.put(8153, this.xdr);
        map.put(8154, this.xpf);
        map.put(8155, this.yer);
        // The seven puts from 8156 to 8162 add codes that fall outside the alphabetical run above.
        // A further currency can be appended the same way with the next free id.
        map.put(8156, this.mdl);
        map.put(8157, this.bnd);
        map.put(8158, this.bmd);
        map.put(8159, this.cuc);
        map.put(8160, this.bbd);
        map.put(8161, this.isk);
        map.put(8162, this.dzd);
        // A new map is built on every call, so a caller's edits to it never reach these fields,
        // and each call repeats the work.
        return map;
    }
}
