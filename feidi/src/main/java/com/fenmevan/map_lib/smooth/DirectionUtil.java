/*
 * Computes a heading in degrees between two longitude/latitude points, which the marker code uses
 * to turn a vehicle icon. DirectLatLng precomputes radians and two latitude-dependent scale
 * factors. getAngle combines them with the sign of each coordinate difference to pick a quadrant.
 */
package com.fenmevan.map_lib.smooth;

public class DirectionUtil {


    /**
     * Trace: the longitude is the same and the second latitude is lower, so a is 0 and alpha1 is
     * 0; the deltaY<=0, deltaX<0 branch then prints 180.
     */
    public static void main(String []args){

        DirectLatLng p1 = new DirectLatLng(104.057083,30.556566);
        DirectLatLng p2 = new DirectLatLng(104.057083,30.556116);
        System.out.println(getAngle(p1,p2));
    }


    public static double getAngle(DirectLatLng lat_a, DirectLatLng lat_b){
        double a = lat_b.m_RadLo - lat_a.m_RadLo;
        double b = lat_b.m_RadLa - lat_a.m_RadLa;
        // Ed scales the longitude difference and Ec scales the latitude difference, so alpha1 is
        // the angle off the north-south line, kept between 0 and 90 degrees by Math.abs.
        double alpha1 = Math.atan(Math.abs(a*lat_a.Ed/(b*lat_a.Ec)));

        double angle = 180 * alpha1 / Math.PI;

        double deltaY = lat_b.m_Longitude - lat_a.m_Longitude;
        double deltaX = lat_b.m_Latitude - lat_a.m_Latitude;
        // Folds the first-quadrant angle into 0..360 clockwise from north: east-and-south gives
        // 180-angle, west-and-south gives angle+180, west-and-north gives 360-angle, and
        // east-and-north keeps angle.
        if(deltaY>0 && deltaX<=0){
            angle = 90.0  - angle + 90;
        }else if(deltaY <=0 && deltaX<0){
            angle += 180;
        }else if(deltaY<0 && deltaX>=0){
            angle = 270 + (90 - angle);
        }
        return angle;

    }


    public static class DirectLatLng {

        static final double Rc = 6378137.0;
        static final double Rj = 6356725.0;

        double m_Longitude, m_Latitude;
        double m_LoDeg, m_LoMin, m_LoSec;
        double m_LaDeg, m_LaMin, m_LaSec;

        double m_RadLo, m_RadLa;
        double Ec, Ed;

        public DirectLatLng(double lng, double lat) {
            // The casts truncate toward zero; for 104.057083 this gives 104 degrees, 3 minutes and
            // about 25.5 seconds.
            this.m_LoDeg = (int) lng;
            this.m_LoMin = (int) ((lng - m_LoDeg) * 60);
            this.m_LoSec = (lng - m_LoDeg - m_LoMin / 60) * 3600;

            this.m_LaDeg = (int) lat;
            this.m_LaMin = (int) ((lat - m_LaDeg) * 60);
            this.m_LaSec = (lat - m_LaDeg - m_LaMin / 60) * 3600;

            this.m_Longitude = lng;
            this.m_Latitude = lat;
            this.m_RadLo = lng * Math.PI / 180.;
            this.m_RadLa = lat * Math.PI / 180.;
            // Ec grows linearly as latitude falls from 90, and Ed shrinks it by cos(latitude).
            Ec = ((90 - this.m_Latitude) * 21412 / 90.0) + 6356725;

            Ed = Ec * Math.cos(m_RadLa);

        }

    }

}
