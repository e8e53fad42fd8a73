-- Rows loaded into a fresh database for a run by hand.
INSERT INTO ctx_business_unit (business_unit_id, business_unit_name, brand_id, geo_code) VALUES ('1001', 'Main Street', 'NORS', 'US-NY');
INSERT INTO ctx_business_date (business_unit_id, business_date) VALUES ('1001', '20261216');
