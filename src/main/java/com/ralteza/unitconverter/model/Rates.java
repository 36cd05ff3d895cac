package com.ralteza.unitconverter.model;

import a3.b_2;

import java.util.HashMap;

/**
 * One nullable Double per currency, each tied to the code string in its annotation. A rate that
 * was never filled in stays null.
 */
public class Rates {
    @b_2("USD")
    private Double usd;

    @b_2("EUR")
    private Double eur;

    @b_2("AUD")
    private Double aud;

    @b_2("BDT")
    private Double bdt;

    @b_2("BTN")
    private Double btn;

    @b_2("BRL")
    private Double brl;

    @b_2("GBP")
    private Double gbp;

    @b_2("BGN")
    private Double bgn;

    @b_2("CAD")
    private Double cad;

    @b_2("CLP")
    private Double clp;

    @b_2("CNY")
    private Double cny;

    @b_2("HRK")
    private Double hrk;

    @b_2("CZK")
    private Double czk;

    @b_2("DKK")
    private Double dkk;

    @b_2("HKD")
    private Double hkd;

    @b_2("HUF")
    private Double huf;

    @b_2("INR")
    private Double inr;

    @b_2("IDR")
    private Double idr;

    @b_2("ILS")
    private Double ils;

    @b_2("JPY")
    private Double jpy;

    @b_2("KWD")
    private Double kwd;

    @b_2("MYR")
    private Double myr;

    @b_2("MXN")
    private Double mxn;

    @b_2("NPR")
    private Double npr;

    @b_2("TWD")
    private Double twd;

    @b_2("NZD")
    private Double nzd;

    @b_2("NOK")
    private Double nok;

    @b_2("PKR")
    private Double pkr;

    @b_2("PHP")
    private Double php;

    @b_2("PLN")
    private Double pln;

    @b_2("RON")
    private Double ron;

    @b_2("RUB")
    private Double rub;

    @b_2("SAR")
    private Double sar;

    @b_2("SGD")
    private Double sgd;

    @b_2("ZAR")
    private Double zar;

    @b_2("KRW")
    private Double krw;

    @b_2("LKR")
    private Double lkr;

    @b_2("SEK")
    private Double sek;

    @b_2("CHF")
    private Double chf;

    @b_2("THB")
    private Double thb;

    @b_2("UAH")
    private Double uah;

    @b_2("AED")
    private Double aed;

    @b_2("VND")
    private Double vnd;

    @b_2("ZMW")
    private Double zmw;

    @b_2("AFN")
    private Double afn;

    @b_2("ALL")
    private Double all;

    @b_2("DZD")
    private Double dzd;

    @b_2("ANG")
    private Double ang;

    @b_2("AOA")
    private Double aoa;

    @b_2("ARS")
    private Double ars;

    @b_2("AMD")
    private Double amd;

    @b_2("AWG")
    private Double awg;

    @b_2("AZN")
    private Double azn;

    @b_2("BSD")
    private Double bsd;

    @b_2("BHD")
    private Double bhd;

    @b_2("BBD")
    private Double bbd;

    @b_2("BYN")
    private Double byn;

    @b_2("BZD")
    private Double bzd;

    @b_2("BMD")
    private Double bmd;

    @b_2("BOB")
    private Double bob;

    @b_2("BAM")
    private Double bam;

    @b_2("BWP")
    private Double bwp;

    @b_2("BND")
    private Double bnd;

    @b_2("BIF")
    private Double bif;

    @b_2("CVE")
    private Double cve;

    @b_2("KHR")
    private Double khr;

    @b_2("XAF")
    private Double xaf;

    @b_2("KYD")
    private Double kyd;

    @b_2("XOF")
    private Double xof;

    @b_2("XPF")
    private Double xpf;

    @b_2("COP")
    private Double cop;

    @b_2("KMF")
    private Double kmf;

    @b_2("CDF")
    private Double cdf;

    @b_2("CRC")
    private Double crc;

    @b_2("CUP")
    private Double cup;

    @b_2("CUC")
    private Double cuc;

    @b_2("DJF")
    private Double djf;

    @b_2("DOP")
    private Double dop;

    @b_2("XCD")
    private Double xcd;

    @b_2("XDR")
    private Double xdr;

    @b_2("EGP")
    private Double egp;

    @b_2("ERN")
    private Double ern;

    @b_2("SZL")
    private Double szl;

    @b_2("ETB")
    private Double etb;

    @b_2("FKP")
    private Double fkp;

    @b_2("FJD")
    private Double fjd;

    @b_2("FOK")
    private Double fok;

    @b_2("GMD")
    private Double gmd;

    @b_2("GHS")
    private Double ghs;

    @b_2("GEL")
    private Double gel;

    @b_2("GTQ")
    private Double gtq;

    @b_2("GIP")
    private Double gip;

    @b_2("GNF")
    private Double gnf;

    @b_2("GYD")
    private Double gyd;

    @b_2("HTG")
    private Double htg;

    @b_2("HNL")
    private Double hnl;

    @b_2("IRR")
    private Double irr;

    @b_2("IQD")
    private Double iqd;

    @b_2("ISK")
    private Double isk;

    @b_2("JMD")
    private Double jmd;

    @b_2("JOD")
    private Double jod;

    @b_2("GGP")
    private Double ggp;

    @b_2("IMP")
    private Double imp;

    @b_2("KZT")
    private Double kzt;

    @b_2("KES")
    private Double kes;

    @b_2("KID")
    private Double kid;

    @b_2("KGS")
    private Double kgs;

    @b_2("LAK")
    private Double lak;

    @b_2("LBP")
    private Double lbp;

    @b_2("LSL")
    private Double lsl;

    @b_2("LRD")
    private Double lrd;

    @b_2("LYD")
    private Double lyd;

    @b_2("MOP")
    private Double mop;

    @b_2("MKD")
    private Double mkd;

    @b_2("MGA")
    private Double mga;

    @b_2("MWK")
    private Double mwk;

    @b_2("MVR")
    private Double mvr;

    @b_2("MRU")
    private Double mru;

    @b_2("MUR")
    private Double mur;

    @b_2("MDL")
    private Double mdl;

    @b_2("MNT")
    private Double mnt;

    @b_2("MAD")
    private Double mad;

    @b_2("MZN")
    private Double mzn;

    @b_2("MMK")
    private Double mmk;

    @b_2("NAD")
    private Double nad;

    @b_2("NIO")
    private Double nio;

    @b_2("NGN")
    private Double ngn;

    @b_2("OMR")
    private Double omr;

    @b_2("PAB")
    private Double pab;

    @b_2("PGK")
    private Double pgk;

    @b_2("PYG")
    private Double pyg;

    @b_2("PEN")
    private Double pen;

    @b_2("QAR")
    private Double qar;

    @b_2("RSD")
    private Double rsd;

    @b_2("RWF")
    private Double rwf;

    @b_2("SHP")
    private Double shp;

    @b_2("WST")
    private Double wst;

    @b_2("STN")
    private Double stn;

    @b_2("SCR")
    private Double scr;

    @b_2("SLL")
    private Double sll;

    @b_2("SBD")
    private Double sbd;

    @b_2("SOS")
    private Double sos;

    @b_2("SRD")
    private Double srd;

    @b_2("SSP")
    private Double ssp;

    @b_2("SDG")
    private Double sdg;

    @b_2("SYP")
    private Double syp;

    @b_2("TJS")
    private Double tjs;

    @b_2("TZS")
    private Double tzs;

    @b_2("TOP")
    private Double top;

    @b_2("TTD")
    private Double ttd;

    @b_2("TVD")
    private Double tvd;

    @b_2("TND")
    private Double tnd;

    @b_2("TMT")
    private Double tmt;

    @b_2("UGX")
    private Double ugx;

    @b_2("UZS")
    private Double uzs;

    @b_2("VUV")
    private Double vuv;

    @b_2("VES")
    private Double ves;

    @b_2("YER")
    private Double yer;

    /**
     * The field is named _try because try is a Java keyword.
     */
    @b_2("TRY")
    private Double _try;

    @b_2("UYU")
    private Double uyu;

    // Maps the app's currency unit ids to their rates.
    public final HashMap getRateMap() {
        // A fresh map is built on each call, so changes a caller makes to it never reach this
        // object.
        HashMap map = new HashMap<>();
        map.put(8001, this.usd);
        map.put(8002, this.eur);
        map.put(8003, this.aud);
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
        map.put(8156, this.mdl);
        map.put(8157, this.bnd);
        map.put(8158, this.bmd);
        map.put(8159, this.cuc);
        map.put(8160, this.bbd);
        map.put(8161, this.isk);
        map.put(8162, this.dzd);
        return map;
    }
}
