package com.evmevel.service;

import static org.junit.Assert.assertEquals;

import com.evmevel.AppTestRunner;
import com.evmevel.TestServer;
import com.evmevel.model.Country;
import com.evmevel.model.Region;
import com.evmevel.model.Report;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Countries, their regions, and the report reasons. */
@RunWith(AppTestRunner.class)
public class LocationServiceTest {

    @Test
    public void countriesRegionsAndReportReasonsComeFromTheServer() throws Exception {
        TestServer.start();
        TestServer.Results results = new TestServer.Results();
        TestServer.signUp("Places");

        List<Country> countries = new LocationService().fetchCountries(results.receiver).getItems();
        assertEquals("Canada", countries.get(1).getName());
        List<Region> regions = new LocationService().fetchRegions(results.receiver, countries.get(1).getId()).getItems();
        assertEquals(2, regions.size());
        assertEquals("Ontario", regions.get(0).getName());

        List<Report> reasons = new ContentService().getFlags(results.receiver, "user").getItems();
        assertEquals("9", reasons.get(reasons.size() - 1).getId());
    }
}
