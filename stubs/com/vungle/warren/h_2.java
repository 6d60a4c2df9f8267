// Stands in for an ad SDK class the ad loader is given.
package com.vungle.warren;

public class h_2 {
}
