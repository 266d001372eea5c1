package models;

import java.util.List;

/**
 * The UHD resolutions stored under the "uhd_resolutions" preference (JSON), read at start-up.
 */
public class UhdResolutions {
    public List<String> resolutions;
}
