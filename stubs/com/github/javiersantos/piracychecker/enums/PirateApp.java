// Stand-in for PiracyChecker's found pirate app; the stand-in finds none and passes null.
package com.github.javiersantos.piracychecker.enums;

public class PirateApp {
}
